/*
 * Last step of the layout, pre-draw and delay chain. It reaches SelectFriendsAct through the
 * listener and runnable links and calls setRefreshing on its listView.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

class SelectFriendsScrollRunnable implements Runnable {
    final SelectFriendsPreDrawListener preDrawListener;

    SelectFriendsScrollRunnable(SelectFriendsPreDrawListener listener) {
        this.preDrawListener = listener;
    }

    @Override
    public void run() {
        ((SelectFriendsAct) this.preDrawListener.layoutRunnable.selectFriendsAct).listView.setRefreshing();
    }
}
