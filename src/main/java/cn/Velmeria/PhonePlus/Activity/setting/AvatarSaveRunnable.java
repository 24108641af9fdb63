/*
 * Stores a downloaded avatar in the avatar cache for one user, taking the bitmap from the obj
 * field of the Message held since construction.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.graphics.Bitmap;
import android.os.Message;

import cn.Velmeria.PhonePlus.service.AvatarImageLoader;

class AvatarSaveRunnable implements Runnable {
    final int userId;
    final Message message;
    final AvatarPreViewAct activity;
    
    AvatarSaveRunnable(AvatarPreViewAct avatarPreViewAct, int userId, Message message) {
        this.activity = avatarPreViewAct;
        this.userId = userId;
        this.message = message;
    }

    @Override
    public void run() {
        // message.obj must be a Bitmap or null; any other type throws ClassCastException at this
        // cast.
        AvatarImageLoader.updateAvatarCache(this.userId, (Bitmap) message.obj);
    }
}
