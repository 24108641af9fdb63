/*
 * Runnable that adds a pre-draw listener to SelectFriendsAct's listView, deferring the follow-up
 * work until the list is about to draw.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

class SelectFriendsLayoutRunnable implements Runnable {
    final SelectFriendsAct selectFriendsAct;

    SelectFriendsLayoutRunnable(SelectFriendsAct act) {
        this.selectFriendsAct = act;
    }

    @Override
    public void run() {
        ((SelectFriendsAct) this.selectFriendsAct).listView.getViewTreeObserver().addOnPreDrawListener(new SelectFriendsPreDrawListener(this));
    }
}
