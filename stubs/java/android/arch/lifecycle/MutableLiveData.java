// Replacement for the part of android.arch.lifecycle 1.1.1 that support library 28 calls and the served
// lifecycle 1.0.0 lacks (1.1.1 is not served). Written for this project from its callers.
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
