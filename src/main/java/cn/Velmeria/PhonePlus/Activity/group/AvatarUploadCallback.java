package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;

/**
 * 群头像更新后保存群资料并清除旧的头像缓存
 */
class AvatarUploadCallback extends ValueRunnable<GroupSpaceAct> {
    AvatarUploadCallback(GroupSpaceAct activity, GroupSpaceAct target) {
        super(target);
    }

    @Override
    public void run() {
        GroupSpaceAct act = getValue();
        if (act != null && act.groupInfo != null) {
            GroupInfo info = act.groupInfo;
            GroupInfoTable.updateGroup(info);
            AvatarImageLoader.removeAvatarCache(info.getGroupId());
        }
    }
}
