/*
 * Emoticon handler for group messages. The notification gets flag 2 and the group name as its
 * title. canHandle makes sure the group's info is present locally before it returns false. The
 * lookup goes to the memory cache, then the database, then a server request.
 * GroupInfoSmsLoadCallback stores that answer and calls endUpload. Unlike
 * AbstractGroupMessageHandler, it does not wait for the sender's user detail.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.messagetype.EmoticonHandler;

public class GroupInfoSmsHandler extends EmoticonHandler {

    @Override
    public boolean fillNotification(PNMessage pnMessage, MessageItem messageItem) {
        super.fillNotification(pnMessage, messageItem);
        messageItem.setFlag(2);
        messageItem.setTitle(getGroupName(Integer.valueOf(pnMessage.getGroupId())));
        return true;
    }

    @Override
    public boolean canHandle(PNMessage pnMessage) {
        if (super.canHandle(pnMessage)) {
            return true;
        }

        int groupId = Integer.valueOf(pnMessage.getGroupId());
        GroupInfo info = CacheManager.getInstance().getGroupInfoCache().get(groupId);
        if (info == null) {
            // A database hit is also put into the memory cache, so later messages of this group
            // skip the query.
            info = GroupInfoTable.findById(groupId);
            if (info != null) {
                CacheManager.getInstance().getGroupInfoCache().put(groupId, info);
            }
        }
        if (info == null) {
            beginUpload();
            PhonePlusApi.sendRequest(new GroupInfoSmsLoadCallback(this, groupId, groupId));
            return true;
        }

        return false;
    }
}
