/*
 * Empties AvatarImageLoader's whole groupUserIdsCache on any change under GroupMemberTable, so
 * member ids are read again on the next load.
 */
package cn.Velmeria.PhonePlus.service;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

final class UserAvatarObserver extends ContentObserver {
    UserAvatarObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        AvatarImageLoader.groupUserIdsCache.evictAll();
    }
}
