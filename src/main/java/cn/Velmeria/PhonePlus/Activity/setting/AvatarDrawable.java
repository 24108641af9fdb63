/*
 * Circular bitmap drawable for the avatar preview that reports the given size as both intrinsic
 * width and height, so layouts measure it as a size-by-size square whatever the bitmap's own
 * dimensions.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.graphics.Bitmap;

import cn.Velmeria.PhonePlus.service.CircleDrawable;

class AvatarDrawable extends CircleDrawable {
    final AvatarPreViewAct activity;
    final int size;

    AvatarDrawable(AvatarPreViewAct activity, Bitmap bitmap, int size) {
        super(bitmap);
        this.activity = activity;
        this.size = size;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }
}
