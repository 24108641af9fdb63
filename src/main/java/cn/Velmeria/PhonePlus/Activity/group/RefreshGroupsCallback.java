package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;

/**
 * 触发列表下拉刷新，由刷新回调向服务器请求群列表
 */
class RefreshGroupsCallback extends ValueRunnable<MyGroupAct> {
    RefreshGroupsCallback(MyGroupAct activity, MyGroupAct target) {
        super(target);
    }

    @Override
    public void run() {
        final MyGroupAct act = getValue();
        if (act != null) {
            // setRefreshing() shows the header and calls onPullDownToRefresh, which sends the request.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    act.listView.setRefreshing();
                }
            });
        }
    }
}
