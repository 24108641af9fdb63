/*
 * Holds the callback's target through a weak reference, so a pending HTTP request does not keep
 * that object alive. onSuccess and onError cannot be overridden; they pass the current target to
 * handleSuccess or handleError, and that target is null once it has been collected.
 */
package cn.Velmeria.PhonePlus.service.http;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 为了防止"内存泄露", 原先在主线程生成的匿名内部类,最好不要直接使用,而要使用弱引用来代替执行原来的逻辑
 * 比如操作UI或是其他一些长持有见昂用
 */
public abstract class WeakHttpCallback<Aware/*感知者*/, T> implements HttpCallback<T> {
    // 感知者的引用
    protected Reference<Aware> target;

    public WeakHttpCallback(Aware aware) {
        this.target = new WeakReference<Aware>(aware);
    }

    @Override
    public final void onSuccess(T object) {
        handleSuccess(target.get(), object);
    }

    @Override
    public final void onError(int errorCode) {
        handleError(target.get(), errorCode);
    }

    protected abstract void handleSuccess(Aware aware, T object);
    protected abstract void handleError(Aware aware, int errorCode);
}
