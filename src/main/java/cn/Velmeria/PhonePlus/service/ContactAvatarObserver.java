/*
 * Empties AvatarImageLoader's whole groupContactsCache on any change to an observed URI, so group
 * tiles are rebuilt from fresh member data.
 */
package cn.Velmeria.PhonePlus.service;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

final class ContactAvatarObserver extends ContentObserver {
    ContactAvatarObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        AvatarImageLoader.groupContactsCache.evictAll();
    }
}
