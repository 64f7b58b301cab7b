// Replacement for the part of android.arch.lifecycle 1.1.1 that support library 28 calls and the served
// lifecycle 1.0.0 lacks (1.1.1 is not served). Written for this project from its callers.
package android.arch.lifecycle;

public class ViewModelProvider {

    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    private final ViewModelStore mStore;
    private final Factory mFactory;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        mStore = store;
        mFactory = factory;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        // Local classes key as null here; ViewModelProvider throws.
        String key = "android.arch.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.getCanonicalName();
        ViewModel viewModel = mStore.get(key);
        if (modelClass.isInstance(viewModel)) {
            return modelClass.cast(viewModel);
        }
        T created = mFactory.create(modelClass);
        mStore.put(key, created);
        return created;
    }
}
