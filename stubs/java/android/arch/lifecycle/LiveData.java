// Replacement for the part of android.arch.lifecycle 1.1.1 that support library 28 calls and the served
// lifecycle 1.0.0 lacks (1.1.1 is not served). Written for this project from its callers.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds a value and hands it to observers whose owner is at least STARTED, on the main thread.
 */
public abstract class LiveData<T> {
    private final Map<Observer<T>, LifecycleOwner> mObservers = new LinkedHashMap<>();
    private T mData;
    private boolean mActive;

    public void observe(LifecycleOwner owner, Observer<T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        // Unlike LiveData, the held value is not sent to this observer when it registers or
        // becomes active.
        mObservers.put(observer, owner);
        updateActive();
    }

    public void removeObserver(Observer<T> observer) {
        mObservers.remove(observer);
        updateActive();
    }

    protected void setValue(T value) {
        mData = value;
        for (Map.Entry<Observer<T>, LifecycleOwner> e : new LinkedHashMap<>(mObservers).entrySet()) {
            if (e.getValue().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                e.getKey().onChanged(value);
            }
        }
    }

    protected void postValue(final T value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    public T getValue() {
        return mData;
    }

    public boolean hasActiveObservers() {
        return !mObservers.isEmpty();
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    private void updateActive() {
        boolean active = hasActiveObservers();
        if (active != mActive) {
            mActive = active;
            if (active) {
                onActive();
            } else {
                onInactive();
            }
        }
    }
}
