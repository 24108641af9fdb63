/*
 * Animates an avatar's scale and position. Each run reads two Scrollers, rebuilds the view's image
 * matrix and reposts itself until the translation scroller finishes. It then clears the animating
 * flag. After that it either closes the activity with fade transitions or runs any pending layout
 * task.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.widget.Scroller;

import cn.Velmeria.PhonePlus.Activity.AnimRes;

/**
 * 头像图片缩放和平移的runnable
 */
class AvatarZoomRunnable implements Runnable {

    final AvatarAnimationView avatarView;

    final Scroller scaleScroller;
    final Scroller translateScroller;

    AvatarZoomRunnable(AvatarAnimationView avatarView, Scroller scaleScroller, Scroller translateScroller) {
        this.avatarView = avatarView;
        this.scaleScroller = scaleScroller;
        this.translateScroller = translateScroller;
    }

    @Override
    public void run() {

        // Advanced on every frame for its current value. Only the translation scroller's result
        // decides whether another frame runs.
        scaleScroller.computeScrollOffset();

        if (translateScroller.computeScrollOffset()) {
            avatarView.imageMatrix.reset();

            // The scale scroller carries the scale times 10000 in its x value, e.g. 15000 gives a
            // scale of 1.5.
            float scale = scaleScroller.getCurrX() / 10000f;
            avatarView.imageMatrix.setScale(scale, scale);

            avatarView.imageMatrix.postTranslate(translateScroller.getCurrX(), translateScroller.getCurrY());
            avatarView.setImageMatrix(avatarView.imageMatrix);

            avatarView.handler.post(this);
        } else {

            avatarView.animating = false;

            if (avatarView.fadingOut) {
                avatarView.activity.finish();
                avatarView.activity.overridePendingTransition(AnimRes.fade_in_avatar,
                    AnimRes.fade_out_avatar);
            } else {
                // Cleared after running, so the deferred task runs at most once.
                if (avatarView.pendingLayoutTask != null) {
                    avatarView.pendingLayoutTask.run();

                    avatarView.pendingLayoutTask = null;
                }
            }
        }
    }
}
