/*
 * Hook that puts a finished drawable into the view in place of setImageDrawable; the animation is
 * still applied after it.
 */
package cn.Velmeria.PhonePlus.service.image;

import android.graphics.drawable.Drawable;

import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;

public interface ImageDisplayer {
    void display(SimpleAsyncImageView imageView, Drawable drawable);
}
