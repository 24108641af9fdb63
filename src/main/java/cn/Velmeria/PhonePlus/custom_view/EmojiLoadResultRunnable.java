/*
 * Applies a finished emoji load on the main thread. It shows the loaded drawable, or the
 * load-failed image when the drawable is null, then hides the progress bar and reveals the image
 * view. A null holder makes it do nothing.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.graphics.drawable.Drawable;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class EmojiLoadResultRunnable implements Runnable {

    final EmojiImageLoader emojiImageLoader;
    final EmojiViewHolder holder;
    final Drawable drawable;

    EmojiLoadResultRunnable(EmojiImageLoader emojiImageLoader, EmojiViewHolder state, Drawable drawable) {
        this.emojiImageLoader = emojiImageLoader;
        this.holder = state;
        this.drawable = drawable;
    }

    @Override
    public void run() {

        if (this.holder != null) {

            if (this.drawable != null) {

                holder.emojiImage.setImageDrawable(this.drawable);
            } else {
                holder.emojiImage.setImageResource(DrawableResources.img_load_failed);
            }

            ViewUtils.setVisibilityIfChanged(holder.progressBar, View.GONE);
            ViewUtils.setVisibilityIfChanged(holder.emojiImage, View.VISIBLE);
        }
    }
}
