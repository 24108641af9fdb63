/*
 * Replaces the activity's letter-to-position map with the map computed by the filter query, on the
 * UI thread; clearing first drops letters absent from the new result.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import java.util.HashMap;

class SelectableIndexMapRunnable implements Runnable {
	final SelectableFilterQueryProvider owner;
	final SelectableActivity activity;
	final HashMap map;

	SelectableIndexMapRunnable(SelectableFilterQueryProvider owner, SelectableActivity activity, HashMap map) {
		this.owner = owner;
		this.activity = activity;
		this.map = map;
	}

	@Override
	public void run() {
		activity.keyIndexMap.clear();
		activity.keyIndexMap.putAll(map);
	}
}
