/*
 * Turns content-change notifications into forceLoad calls on a ContentCursorLoader, which it holds
 * only weakly.
 */
package cn.Velmeria.PhonePlus.service.data.provider;

import android.database.ContentObserver;

import java.lang.ref.WeakReference;

final class WeakContentObserver extends ContentObserver {
    WeakReference<ContentCursorLoader> ownerRef;

    public WeakContentObserver(ContentCursorLoader owner) {
        super(null);
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void onChange(boolean selfChange) {
        ContentCursorLoader owner = ownerRef.get();
        // Once the loader has been collected, the notification is ignored.
        if (owner != null) {
            owner.forceLoad();
        }
    }
}
