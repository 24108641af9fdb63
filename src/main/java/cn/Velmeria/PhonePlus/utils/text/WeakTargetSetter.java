/*
 * Base NameCallback that holds its render target only through a WeakReference, so pending loads
 * and listeners that keep the setter do not keep the target reachable. Each callback first
 * dereferences the target. Once the target has been collected it does nothing; otherwise it
 * forwards to applyName or applyText.
 */
package cn.Velmeria.PhonePlus.utils.text;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 仅保留弱引用设置器
 *
 * @param <T> 用于名称呈现的特定目标类型
 */
public abstract class WeakTargetSetter<T> implements NameCallback {

    private Reference<T> targetRef;

    public WeakTargetSetter(T target) {
        targetRef = new WeakReference<T>(target);
    }

    @Override
    public void onNameLoaded(NameValues names) {
        T target = targetRef.get();
        if (target != null) {
            applyName(target, names);
        }
    }

    @Override
    public void onTextShown(CharSequence text) {
        T target = targetRef.get();
        if (target != null) {
            applyText(target, text);
        }
    }

    /**
     * 名称展示回调。
     * <p>
     * <b>注意: </b>此调用仅在目标不为 {@code null} 时触发。
     */
    protected abstract void applyName(T target, NameValues names);

    /**
     * 文本展示回调。
     */
    protected abstract void applyText(T target, CharSequence text);

}
