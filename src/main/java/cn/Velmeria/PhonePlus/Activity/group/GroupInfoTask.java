package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.http_handlers.GroupListHandler;

import java.util.List;

/**
 * 从服务器获取群资料并显示到群空间；withMembers 时同时请求群成员
 */
class GroupInfoTask implements Runnable {
    final GroupSpaceAct activity;
    final int groupId;
    final boolean withMembers;

    GroupInfoTask(GroupSpaceAct activity, int groupId, boolean withMembers) {
        this.activity = activity;
        this.groupId = groupId;
        this.withMembers = withMembers;
    }

    @Override
    public void run() {
        if (withMembers) {
            activity.sendGroupRequest();
        }
        PhonePlusApi.sendRequest(new GroupListHandler(groupId) {
            @Override
            public void onResult(int errorCode, String symbol, String taskId, List<GroupInfo> data, boolean finished) {
                // Only a successful answer holding the group is shown; anything else keeps the
                // info already on screen.
                if (errorCode != 0 || data == null || data.isEmpty() || data.get(0) == null) {
                    return;
                }
                final GroupInfo info = data.get(0);
                GroupDataHelper.saveGroup(info, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.groupInfo = info;
                        GroupSpaceAct.callBindGroupInfo(activity, info);
                    }
                });
            }
        });
    }
}
