/*
 * Task that reruns the activity's search through refreshSearch.
 */
package cn.Velmeria.PhonePlus.Activity.other;

class SelectableUpdateRunnable implements Runnable {
	final SelectableActivity activity;

	SelectableUpdateRunnable(SelectableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshSearch();
	}
}
