/*
 * Bridges pull-to-refresh gestures to BaseListAct.resetRequestId: pulling down passes false to
 * start a fresh load, and pulling up passes true to load more.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.widget.ListView;

import cn.Velmeria.PhonePlus.custom_view.pull2refresh.OnRefreshListener;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase;

class PullRefreshListener implements OnRefreshListener<ListView> {
    final BaseListAct act;
    PullRefreshListener(BaseListAct act) {
        this.act = act;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        act.resetRequestId(false);
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        act.resetRequestId(true);
    }
}
