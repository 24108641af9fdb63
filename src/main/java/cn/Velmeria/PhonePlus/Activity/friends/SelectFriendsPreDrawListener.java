/*
 * Pre-draw hook that removes itself on its first call, so it fires once. It then posts
 * SelectFriendsScrollRunnable to listView with a 50 ms delay. Returning true lets the current
 * frame draw.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.ViewTreeObserver;

class SelectFriendsPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final SelectFriendsLayoutRunnable layoutRunnable;

    SelectFriendsPreDrawListener(SelectFriendsLayoutRunnable runnable) {
        this.layoutRunnable = runnable;
    }

    @Override
    public boolean onPreDraw() {
        ((SelectFriendsAct) this.layoutRunnable.selectFriendsAct).listView.getViewTreeObserver().removeOnPreDrawListener(this);
        ((SelectFriendsAct) this.layoutRunnable.selectFriendsAct).listView.postDelayed(new SelectFriendsScrollRunnable(this), 50);
        return true;
    }
}
