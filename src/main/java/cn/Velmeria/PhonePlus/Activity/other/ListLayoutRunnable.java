/*
 * Delayed task, posted by ListPreDrawListener, that puts the activity's pull-to-refresh list into
 * its refreshing state.
 */
package cn.Velmeria.PhonePlus.Activity.other;

class ListLayoutRunnable implements Runnable {
    final ListPreDrawListener preDrawListener;
    ListLayoutRunnable(ListPreDrawListener preDrawListener) {
        this.preDrawListener = preDrawListener;
    }
    @Override
    public void run() {
        preDrawListener.act.pullRefreshListView.setRefreshing();
    }
}
