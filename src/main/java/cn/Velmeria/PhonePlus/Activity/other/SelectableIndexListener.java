/*
 * Drives the list from a letter index. On start it hides the floating letter view. On each key it
 * shows that letter and scrolls the friend list to the letter's first row. On stop it clears the
 * current focus.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.custom_view.ImageLoadListener;

class SelectableIndexListener implements ImageLoadListener {
	final SelectableActivity activity;

	SelectableIndexListener(SelectableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.keyLetterView.setVisibility(View.GONE);
	}

	@Override
	public void onResult(String key) {
		// Rows under "#" are indexed with the key "{"
		Integer index = (Integer) activity.keyIndexMap.get(key.equals("#") ? "{" : key);
		// Keys with no rows in the map are ignored, leaving both the list position and the letter
		// view as they were.
		if (index != null) {
			TextView keyLetterView = activity.keyLetterView;
			if (keyLetterView.getVisibility() != View.VISIBLE) {
				keyLetterView.setVisibility(View.VISIBLE);
			}
			keyLetterView.setText(key);
			// Header rows come before the data rows, so their count is added. The negative header
			// height pulls the target row up by that amount.
			activity.friendListView.setSelectionFromTop(index + activity.friendListView.getHeaderViewsCount(),
					-activity.friendListView.getHeaderHeight());
		}
	}

	@Override
	public void onStop() {
		View currentFocus = activity.getCurrentFocus();
		if (currentFocus != null) {
			currentFocus.clearFocus();
		}
	}
}
