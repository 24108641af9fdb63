/*
 * Base for tasks that carry one value: a Runnable built on WeakRefHolder, with run left to
 * subclasses.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.utils.WeakRefHolder;

public abstract class ValueTask<T> extends WeakRefHolder<T> implements Runnable {
    public ValueTask(T value) {
        super(value);
    }
}
