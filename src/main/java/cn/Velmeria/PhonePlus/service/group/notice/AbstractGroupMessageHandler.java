/*
 * Base for group notice handlers with main type 102. It fills a notification item from a pushed
 * message. In canHandle it checks that the group's info and the sender's user detail are present
 * locally before it returns false. Missing group info is looked up in the memory cache, then the
 * database, and otherwise requested from the server. A missing user detail is queried. Each fetch
 * starts with beginUpload, and the callbacks given here call endUpload when the answer arrives.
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
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;

public abstract class AbstractGroupMessageHandler extends MessageHandler {

    @Override
    public int getMainType() {
        return 102;
    }

    @Override
    public boolean fillNotification(PNMessage pnMessage, MessageItem messageItem) {
        // The summary becomes the content and the group name the title. The group id must be a
        // decimal integer string, because Integer.valueOf parses it.
        messageItem.setContent(buildSummary(pnMessage));
        messageItem.setGroupId(pnMessage.getGroupId());
        messageItem.setIntId(pnMessage.getIntId());
        messageItem.setSeqId(pnMessage.getSeqId());
        messageItem.setSmsId(pnMessage.getSmsId());
        messageItem.setSmsType(pnMessage.getSmsType());
        messageItem.setTimeStamp(pnMessage.getTimeStamp());
        messageItem.setSendState(pnMessage.getState());
        messageItem.setDirection(pnMessage.getDirection());
        messageItem.setFlag(2);
        messageItem.setTitle(getGroupName(Integer.valueOf(pnMessage.getGroupId())));
        return true;
    }

    @Override
    public boolean canHandle(PNMessage pnMessage) {
        // A true result from the superclass is passed on without any lookups.
        if (super.canHandle(pnMessage)) {
            return true;
        }

        int groupId = Integer.valueOf(pnMessage.getGroupId());
        GroupInfo info = CacheManager.getInstance().getGroupInfoCache().get(groupId);
        if (info == null) {
            // A database hit is copied into the memory cache, so later messages of this group skip
            // the query.
            info = GroupInfoTable.findById(groupId);
            if (info != null) {
                CacheManager.getInstance().getGroupInfoCache().put(groupId, info);
            }
        }
        if (info == null) {
            beginUpload();
            // The group id also serves as the request id. GroupInfoLoadCallback stores the reply
            // and calls endUpload.
            PhonePlusApi.sendRequest(new GroupInfoLoadCallback(this, groupId, groupId));
            return true;
        }

        // The sender's detail is checked only once group info is present. When group info was
        // fetched, this check waits for a later call.
        UserDetail userDetail = PesUserDetailManager.getInstance().getUserDetail(pnMessage.getIntId());
        if (userDetail == null) {
            beginUpload();
            UserPropertyApi.queryUserProperty(pnMessage.getIntId(), 0, new UserDetailCallback(this));
            return true;
        }

        // Reached only when group info and user detail are both available locally.
        return false;
    }
}
