package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.http_handlers.GroupListHandler;

import java.util.List;

/**
 * 请求我的群列表（服务器），保存结果后重新加载本地列表
 */
class GetGroupsRequest extends GroupListHandler {
    final MyGroupAct activity;

    GetGroupsRequest(MyGroupAct activity, String cursor, int gender, String location, String tag) {
        super(cursor, gender, location, tag);
        this.activity = activity;
    }

    @Override
    public void onResult(int errorCode, String symbol, String taskId, List<GroupInfo> data, boolean finished) {
        // Only the answer to the latest request is applied.
        if (!activity.requestTag.equals(taskId)) {
            return;
        }
        if (errorCode == 0) {
            if (data != null && !data.isEmpty()) {
                GroupDataHelper.saveGroups(data);
            }
            // The next page starts from the returned symbol.
            activity.pageCursor = symbol;
            activity.loadLocalGroups();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.listView.onRefreshComplete();
                activity.updateEmptyView();
            }
        });
    }
}
