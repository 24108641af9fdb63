package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.upload.TaskDispatcher;

/**
 * 新建群后上传群头像（群背景路径下的默认图），由 65540 的上传处理更新群资料
 */
class GroupAvatarCallback implements Runnable {
    final int groupId;

    GroupAvatarCallback(GroupChatSelectAct activity, int groupId) {
        this.groupId = groupId;
    }

    @Override
    public void run() {
        TaskDispatcher.getInstance().enqueue(true, 65540, PhonePlusApi.buildGroupUrl(groupId),
                SdCardManager.getGroupBgPath(groupId), "");
    }
}
