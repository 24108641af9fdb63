package cn.Velmeria.PhonePlus.callbacks;

import cn.Velmeria.PhonePlus.utils.WeakRefHolder;

/**
 * A Runnable that carries a value of type T through WeakRefHolder. Subclasses supply run.
 */
public abstract class ValueRunnable<T> extends WeakRefHolder<T> implements Runnable {
    public ValueRunnable() {

    }
    public ValueRunnable(T v) {
        super(v);
    }

    /**
     * The carried value, null once it has been collected.
     */
    public T getValue() {
        return get();
    }
}
