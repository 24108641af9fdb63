/*
 * Calls the adapter's rebuild when the posted structure-change task runs.
 */
package cn.Velmeria.PhonePlus.widget;

class RebuildRunnable implements Runnable {
	final ItemAdapter adapter;

	RebuildRunnable(ItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.rebuild();
	}
}
