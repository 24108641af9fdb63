/*
 * Pairs a UserConfigCallback with a weakly held object. getReferent returns null when no reference
 * is set or its object has been collected.
 */
package cn.Velmeria.PhonePlus.service;

import java.lang.ref.WeakReference;

class WeakCallbackHolder {
    private WeakReference<Object> ref;
    UserConfigCallback callback;

    public Object getReferent()
    {
        if(ref == null)
        {
            return null;
        } else
        {
            return ref.get();
        }
    }
}
