package cn.Velmeria.PhonePlus.service;

import java.lang.ref.WeakReference;

/**
 * A Runnable that holds its activity weakly; get() is null once the activity is gone.
 */
public abstract class ActivityRunnable<T> implements Runnable {
    private final WeakReference<T> ref;

    protected ActivityRunnable(T activity) {
        ref = new WeakReference<T>(activity);
    }

    public T get() {
        return ref.get();
    }
}
