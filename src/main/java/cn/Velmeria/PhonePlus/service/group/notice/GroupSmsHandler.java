/*
 * Card message handler for groups. Before canHandle returns false, it makes sure the group's info
 * and the sender's user detail exist locally, fetching whatever is missing and returning true in
 * that case. Group info is searched in the memory cache, then the database, then requested from
 * the server with GroupSmsInfoLoadCallback. The user detail is queried with GroupSmsUserCallback.
 * Both callbacks call endUpload to close the beginUpload made here.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.api.UserPropertyApi;
import cn.Velmeria.PhonePlus.service.messagetype.CardSmsHandler;

public class GroupSmsHandler extends CardSmsHandler {

    @Override
    public boolean canHandle(PNMessage pnMessage) {
        if (super.canHandle(pnMessage)) {
            return true;
        }
        int groupId = Integer.valueOf(pnMessage.getGroupId());
        GroupInfo info = CacheManager.getInstance().getGroupInfoCache().get(groupId);
        if (info == null) {
            info = GroupInfoTable.findById(groupId);
            // A database hit is copied into the cache so the next lookup stays in memory.
            if (info != null) {
                CacheManager.getInstance().getGroupInfoCache().put(groupId, info);
            }
        }
        // Group info comes first. When it has to be fetched, the user check is left for a later
        // call.
        if (info == null) {
            beginUpload();
            PhonePlusApi.sendRequest(new GroupSmsInfoLoadCallback(this, groupId, groupId));
            return true;
        }
        UserDetail userDetail = PesUserDetailManager.getInstance().getUserDetail(pnMessage.getIntId());
        if (userDetail == null) {
            beginUpload();
            UserPropertyApi.queryUserProperty(pnMessage.getIntId(), 0, new GroupSmsUserCallback(this));
            return true;
        }

        return false;
    }

    @Override
    public boolean fillNotification(PNMessage pnMessage, MessageItem messageItem) {
        // The superclass fills the item first. Flag, title and content are then overwritten with
        // group values.
        super.fillNotification(pnMessage, messageItem);
        messageItem.setFlag(2);
        messageItem.setTitle(getGroupName(Integer.valueOf(pnMessage.getGroupId())));
        messageItem.setContent(buildSummary(pnMessage));
        return true;
    }
}
