/*
 * Image-load callback tied to one list position of AbsBlogHomeAct. Whether a load fails, completes
 * or is cancelled, it calls resolveBackground with that position, so the activity settles the
 * background whatever the outcome. The start of a load does nothing.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BlogHomeImageListener implements ImageLoadingListener {
    final AbsBlogHomeAct activity;
    /**
     * Fixed at construction, so each listener reports for a single position only.
     */
    final int position;

    BlogHomeImageListener(AbsBlogHomeAct act, int pos) {
        this.activity = act;
        this.position = pos;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.resolveBackground(position);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.resolveBackground(position);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.resolveBackground(position);
    }
}
