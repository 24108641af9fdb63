/*
 * Shows a full-screen guide overlay at most once per preference key and records in the secondary
 * shared preferences that it was shown. The overlay's layout must contain a guide button, and a
 * PopupDismissListener on that button closes it.
 */
package cn.Velmeria.PhonePlus.utils;

import android.app.Activity;
import android.util.AndroidRuntimeException;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.GuideShade;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

public final class GuideUtils {
	
	public static GuideShade showGuideOnce(Activity activity, String key, int layoutId, int[] shadeIds, View[] targetViews, PopupWindow.OnDismissListener dismissListener) {
		GuideShade popupContent = null;
		View decorView = activity.getWindow().getDecorView();
		// Nothing is shown, and null is returned, when the window has no token yet or the key is
		// already marked.
		if ((decorView != null) && (decorView.getWindowToken() != null)
				&& (!SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean(key, false))) {
			// Marked before inflating, so a layout without the button throws but still counts as
			// shown.
			SharedPrefsFactory.getInstance().getSecondaryPrefs().put(key, Boolean.valueOf(true));
			View mView = activity.getLayoutInflater().inflate(layoutId, null);
			PopupWindow popupWindow = new PopupWindow(mView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			View view = mView.findViewById(ViewIds.guide_btn);
			if (view != null)
				view.setOnClickListener(new PopupDismissListener(popupWindow));
			else {
				throw new AndroidRuntimeException("Your content must have a Button whose id attribute is 'R.id.guide_btn'");
			}

			if (mView instanceof GuideShade) {
				// Targets are bound only when the root view is a GuideShade and both arrays are
				// supplied.
				if ((shadeIds != null) && (targetViews != null)) {
					((GuideShade) mView).bindTargets(shadeIds, targetViews);
				}
			}
			
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(null);
			popupWindow.showAtLocation(decorView, Gravity.FILL, 0, 0);
			popupWindow.setOnDismissListener(dismissListener);
			// Returned only when the root is a GuideShade; other layouts are shown but give null.
			if(mView instanceof GuideShade)
				popupContent = (GuideShade) mView;
		}
		
		return popupContent;
	}
}
