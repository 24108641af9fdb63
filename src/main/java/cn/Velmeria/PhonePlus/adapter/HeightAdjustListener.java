/*
 * Makes a one-time pre-draw adjustment that sets the top image height from its measured width.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.ViewTreeObserver;

class HeightAdjustListener implements ViewTreeObserver.OnPreDrawListener {

	HeightAdjustListener(PublicAccountMsgAdapter publicAccountMsgAdapter, PublicAccountHolder holder) {
		this.adapter = publicAccountMsgAdapter;
		this.holder = holder;
	}
	
	final PublicAccountMsgAdapter adapter;
	final PublicAccountHolder holder;

	@Override
	public boolean onPreDraw() {
		// Removed first so the resize runs only once per created view.
		holder.topImage.getViewTreeObserver().removeOnPreDrawListener(this);
		int imgWidth = holder.topImage.getMeasuredWidth();

		// For a width of 350, this gives 350 / 1.9444444 = 180.0; adding 0.5 before truncation
		// yields 180.
		int imgHeight = (int) ((imgWidth / 1.9444444f) + 0.5f);

		holder.topImage.getLayoutParams().height = imgHeight;
		holder.topImage.requestLayout();

		// Returning false cancels this draw pass, so the frame is drawn after the new height is
		// laid out.
		return false;
	}

}
