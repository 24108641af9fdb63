/*
 * Runs the friend query for a filter constraint on the activity held by the Reference, and returns
 * null if that activity is gone. It then maps each first letter of the sort_key column to the row
 * where that letter starts. The map is posted to the UI thread, where the index bar looks up
 * scroll positions.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

import java.lang.ref.Reference;
import java.util.HashMap;

class SelectableFilterQueryProvider implements FilterQueryProvider {
	final SelectableActivity activity;
	final Reference activityRef;

	SelectableFilterQueryProvider(SelectableActivity activity, Reference activityRef) {
		this.activity = activity;
		this.activityRef = activityRef;
	}

	@Override
	public Cursor runQuery(CharSequence constraint) {
		SelectableActivity act = (SelectableActivity) activityRef.get();
		if (act == null) {
			return null;
		}
		Cursor result = act.queryFriends(constraint);
		// Maps each first letter of the sort key to the position of its first row
		HashMap tempMap = new HashMap();
		// Starts at '\n' so that the first row's letter normally differs and row 0 is recorded.
		char lastLetter = '\n';
		if (result != null) {
			int count = result.getCount();
			for (int i = 0; i < count; i++) {
				if (!result.moveToPosition(i)) {
					break;
				}
				String key = result.getString(result.getColumnIndex("sort_key"));
				char letter = key.charAt(0);
				// Example: sort keys A, A, B give {A=0, B=2}. This relies on rows being grouped by
				// letter, because a letter met again later would overwrite its position.
				if (letter != lastLetter) {
					int position = result.getPosition();
					tempMap.put(String.valueOf(letter), position);
					lastLetter = letter;
				}
			}
		}
		// The map is built on the filter's worker thread but applied on the UI thread, so the
		// activity's map changes only there.
		act.runOnUiThread(new SelectableIndexMapRunnable(this, act, tempMap));
		return result;
	}
}
