/*
 * Calls setRefreshing on the honey detail screen's refresh view; HoneyPreDrawListener posts this
 * after the first pre-draw.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

class HoneyDelayedRunnable implements Runnable {

    final HoneyPreDrawListener listener;

    HoneyDelayedRunnable(HoneyPreDrawListener honeyPreDrawListener) {
        listener = honeyPreDrawListener;
    }

    @Override
    public void run() {
        listener.activity.refreshView.setRefreshing();
    }
}
