/*
 * Holds a drawable and sets it on the avatar view when run, so the update can be posted to a
 * handler and applied later.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.graphics.drawable.Drawable;

/**
 * 设置头像的runnable
 */
class SetDrawableRunnable implements Runnable {

    final AvatarAnimationView avatarView;
    final Drawable drawable;

    SetDrawableRunnable(AvatarAnimationView avatarView, Drawable drawable) {

        this.avatarView = avatarView;
        this.drawable = drawable;
    }

    @Override
    public void run() {

        avatarView.setImageDrawable(drawable);
    }
}
