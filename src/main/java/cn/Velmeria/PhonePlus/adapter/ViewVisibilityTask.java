/*
 * Runnable that shows or hides the view returned by holder.get(), but only while that view's tag
 * still equals the holder's index as an Integer. A view since recycled for another position, or
 * one already released, is left untouched.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.utils.ViewUtils;

class ViewVisibilityTask implements Runnable {
	final SdCardCheckTask holder;
	final boolean visible;

	ViewVisibilityTask(SdCardCheckTask holder, boolean visible) {
		this.holder = holder;
		this.visible = visible;
	}

	@Override
	public void run() {
		View view = holder.get();
		if (view != null && Integer.valueOf(holder.index).equals(view.getTag())) {
			ViewUtils.setVisibilityIfChanged(view, visible ? View.VISIBLE : View.GONE);
		}
	}

}
