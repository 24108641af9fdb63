/*
 * One-shot pre-draw hook: on the list's first draw it removes itself, then after 50 ms posts
 * ListLayoutRunnable to start refreshing.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.ViewTreeObserver;

class ListPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final BaseListAct act;
    ListPreDrawListener(BaseListAct act) {
        this.act = act;
    }
    @Override
    public boolean onPreDraw() {
        act.pullRefreshListView.getViewTreeObserver().removeOnPreDrawListener(this);
        act.pullRefreshListView.postDelayed(new ListLayoutRunnable(this), 50L);
        return true;
    }
}
