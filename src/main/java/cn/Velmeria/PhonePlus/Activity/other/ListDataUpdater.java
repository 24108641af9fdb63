/*
 * Applies a list load result to a BaseListAct: page 0 merges a non-empty list into the adapter,
 * any other page shows a failure toast unless the activity is paused, and every run ends the
 * refresh animation.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

import java.util.List;

class ListDataUpdater implements Runnable {
    final BaseListAct act;
    final String requestKey;
    final List list;
    final int page;
    final boolean refresh;
    ListDataUpdater(BaseListAct act, String requestKey, List list, int page, boolean refresh) {
        this.act = act;
        this.requestKey = requestKey;
        this.list = list;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        // A key ending in _MORE appends the new items; any other key replaces the current ones.
        boolean more = requestKey.endsWith("_MORE");
        boolean empty = list == null || list.size() == 0;
        if (page == 0) {
            if (!empty) {
                List items = act.adapter.getItems();
                if (items != null) {
                    if (!more) {
                        items.clear();
                    }
                    items.addAll(list);
                } else {
                    // When there is no current item list, the incoming list itself becomes the
                    // adapter's list.
                    items = list;
                }
                act.adapter.setItems(items);
            }
        } else {
            if(!act.isPaused()) {
                try {
                    int networkType = ServiceHelper.getInstance().getDataService().getNetworkType();
                    // Type -1 selects dang_qian_wang_luo_bu_ky; any other type, or a lookup that
                    // throws, selects huo_qu_shu_ju_shi_b.
                    if(networkType == -1) {
                        act.showToastById(StringResources.dang_qian_wang_luo_bu_ky);
                    }else {
                        act.showToastById(StringResources.huo_qu_shu_ju_shi_b);
                    }
                }catch (Exception e){
                    act.showToastById(StringResources.huo_qu_shu_ju_shi_b);
                }

            }
        }
        act.pullRefreshListView.onRefreshComplete();
        if(page == 0) {
            // With refresh true only pulling from the start is allowed; with false both directions
            // are allowed.
            act.pullRefreshListView.setMode(refresh ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
        }
    }
}
