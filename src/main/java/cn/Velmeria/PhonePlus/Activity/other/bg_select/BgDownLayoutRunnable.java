/*
 * Puts the owning download activity's grid into its refreshing state; BgDownPreDrawListener posts
 * it once, shortly after the first pre-draw.
 */
package cn.Velmeria.PhonePlus.Activity.other.bg_select;

class BgDownLayoutRunnable implements Runnable {

	final BgDownPreDrawListener preDrawListener;

	BgDownLayoutRunnable(BgDownPreDrawListener preDrawListener) {
		this.preDrawListener = preDrawListener;
	}

	@Override
	public void run() {
		preDrawListener.activity.refreshGridView.setRefreshing();
	}

}
