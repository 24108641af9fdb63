/*
 * Pull-to-refresh handler for the blog home list that asks the activity to load its first page.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.widget.ListView;

import cn.Velmeria.PhonePlus.custom_view.pull2refresh.OnRefreshListener;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase;

class BlogHomePullRefreshListener implements OnRefreshListener<ListView> {
    final AbsBlogHomeAct activity;

    BlogHomePullRefreshListener(AbsBlogHomeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadFirstPage();
    }

    /**
     * Pulling up does the same as pulling down, so both directions reload the first page rather
     * than appending another.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        onPullDownToRefresh(refreshView);
    }
}
