/*
 * Stores the black mic image's height into recordState and the view's on-screen bounds into
 * locationRect, and removes itself once both are nonzero.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PressRecorderView view;
	LayoutSizeListener(PressRecorderView v) {
		view = v;
	} 

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onGlobalLayout() {
		// A recordState of 0 means not yet measured; the stored height is the full scale that
		// PressRecorderCallback uses for the level.
		if (view.recordState == 0) {
			// 微动画限定长度
			view.recordState = view.micBlackImage.getHeight();
			view.layoutParams = view.micWhiteImage.getLayoutParams();
		}

		// 获取图片在全屏幕中的坐标
		if (view.locationRect.left == 0) {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			view.locationRect.left = location[0];
			view.locationRect.top = location[1];
			
			view.locationRect.right = view.locationRect.left + view.getWidth();
			view.locationRect.bottom = view.locationRect.top + view.getHeight();
		}

		// A zero height or left edge means layout has not settled, so the listener stays
		// registered for a later pass.
		if (view.recordState == 0 || view.locationRect.left == 0) {
			// 不做处理
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				view.micBlackImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			} else {
				view.micBlackImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		}
	}
}
