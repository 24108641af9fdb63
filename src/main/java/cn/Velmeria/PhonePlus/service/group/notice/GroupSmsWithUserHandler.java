/*
 * GIF message handler for groups. The notification gets flag 2, the group name as its title and a
 * summary as its content. canHandle fetches missing group info and sender detail before it returns
 * false. While disconnected, it returns false at once with no lookup or fetch. Group info is
 * searched in the memory cache, then the database, then requested through
 * GroupSmsWithUserLoadCallback. A missing user detail is queried with GroupMemberDetailCallback.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.push.ConnectionChecker;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.api.UserPropertyApi;
import cn.Velmeria.PhonePlus.service.messagetype.GifHandler;

public class GroupSmsWithUserHandler extends GifHandler {

    @Override
    public boolean fillNotification(PNMessage pnMessage, MessageItem messageItem) {
        super.fillNotification(pnMessage, messageItem);
        messageItem.setFlag(2);
        messageItem.setTitle(getGroupName(Integer.valueOf(pnMessage.getGroupId())));
        messageItem.setContent(buildSummary(pnMessage));
        return true;
    }

    @Override
    public boolean canHandle(PNMessage pnMessage) {
        if (super.canHandle(pnMessage)) {
            return true;
        }

        // When offline, no request is started and false is returned, even if group info or user
        // detail is missing.
        if (ConnectionChecker.isDisconnected()) {
            return false;
        }
        int groupId = Integer.valueOf(pnMessage.getGroupId());
        GroupInfo info = CacheManager.getInstance().getGroupInfoCache().get(groupId);
        if (info == null) {
            info = GroupInfoTable.findById(groupId);
            // The database result is cached so later messages of the same group skip the query.
            if (info != null) {
                CacheManager.getInstance().getGroupInfoCache().put(groupId, info);
            }
        }
        if (info == null) {
            beginUpload();
            PhonePlusApi.sendRequest(new GroupSmsWithUserLoadCallback(this, groupId, groupId));
            return true;
        }
        // The user detail is checked only once group info is present.
        UserDetail userDetail = PesUserDetailManager.getInstance().getUserDetail(pnMessage.getIntId());
        if (userDetail == null) {
            beginUpload();
            UserPropertyApi.queryUserProperty(pnMessage.getIntId(), 0, new GroupMemberDetailCallback(this));
            return true;
        }

        return false;
    }
}
