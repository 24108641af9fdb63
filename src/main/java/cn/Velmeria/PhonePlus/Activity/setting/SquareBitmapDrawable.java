/*
 * A CircleDrawable over a bitmap that reports the given size as both its intrinsic width and
 * height, so layouts measure it as a square of that size.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.graphics.Bitmap;

import cn.Velmeria.PhonePlus.service.CircleDrawable;

class SquareBitmapDrawable extends CircleDrawable {
	final AvatarPreViewAct activity;
	/**
	 * Returned unchanged by both intrinsic size getters, whatever the bitmap's own dimensions.
	 */
	final int size;

	SquareBitmapDrawable(AvatarPreViewAct activity, Bitmap bitmap, int size) {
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
