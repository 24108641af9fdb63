/*
 * Text avatar for the preview screen that reports the given size as both intrinsic width and
 * height, so it measures as a square like AvatarDrawable, whatever the text size passed to the
 * base.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.drawables.TextAvatarDrawable;

class SizedTextAvatarDrawable extends TextAvatarDrawable {
    final AvatarPreViewAct activity;
    final int size;

    SizedTextAvatarDrawable(AvatarPreViewAct activity, CharSequence text, long textSize, int size) {
        super(text, textSize);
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
