/*
 * Handles the current user being removed from a group. It first posts push message 1000062 with
 * the group id, sets the group's saved state to 0 and removes the logged-in user's member row. It
 * then builds a notice naming the group host, stores it in the group's own conversation in
 * MessageGroupTable, merges it into the conversation row and broadcasts it as event 1. handle
 * always returns true.
 */
package cn.Velmeria.PhonePlus.service.group.command;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.GroupCommand;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.data.db.GroupMemberTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.push.PushEventDispatcher;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;

public class GroupRemovedCommand extends GroupCommandHandler {
    /*
     * (non-Javadoc)
	 *
	 * @see cn.Velmeria.PhonePlus.service.sms.group.command.GroupCommandHandler#
	 * handle(cn.Velmeria.PhonePlus.model.GroupCommand)
	 */
    @Override
    public boolean handle(GroupCommand command) {
        int groupId = command.getGroupId();
        Bundle bundle = new Bundle();
        // This bundle carries only KEY_GROUP_ID for message 1000062; the notice is broadcast later
        // with its own bundle.
        bundle.putInt("KEY_GROUP_ID", groupId);
        PushManager.getInstance().sendMessage(1000062, bundle);
        GroupInfoTable.updateSavedState(groupId, 0);
        // Only the member row for the current login's user id is removed, and other members' rows
        // stay.
        GroupMemberTable.removeMember(groupId, LoginSession.getInstance().getUserId());

        // The host name comes straight from the command, with no lookup in cached user details.
        String content = PNApplication.getAppContext().getString(StringResources.ni_bei_s_yi_chu_ql, command.getGroupHostName());
        PNMessage message = new PNMessage();
        message.setContent(content);
        message.setGroupId(groupId + "");
        // Type -10001 for both media and short type is the pair GroupNoticeHandler reports.
        message.setMediaType(-10001);
        message.setShortMessageType(-10001);
        message.setSmsType((short) 2);
        message.setSeqId(PushManager.getInstance().nextSequence());
        message.setTimeStamp(PushManager.getInstance().getServerTime());
        String json = PNMessage.buildSimpleSmsJson(message);
        message.setSmsJson(json);
        MessageGroupTable.insertMessage(message);
        MessageHandler handler = MessageHandler.forMessage(message);
        MessageItem item = new MessageItem();
        if (handler.fillNotification(message, item)) {
            // 更新会话
            MessageItem oldItem = MessageItemTable.queryByGroupId(message.getGroupId());
            if (oldItem != null) {
                item.setUnReadCount(oldItem.getUnReadCount() + 1);
                // If the stored row has a later timestamp than this notice, only its unread count
                // is raised and its preview is kept; otherwise the row is overwritten.
                if (oldItem.getTimeStamp() > item.getTimeStamp()) {
                    MessageItemTable.setUnreadCountForGroup(item.getGroupId(), item.getUnReadCount());
                }
                else {
                    MessageItemTable.updateByGroupId(item);
                }
            }
            else {
                item.setUnReadCount(1);
                MessageItemTable.insert(item);
            }
        }
        Bundle messageBundle = new Bundle();
        messageBundle.putSerializable("KEY_PN_MESSAGE", message);
        // Event 1 delivers the stored message under KEY_PN_MESSAGE.
        PushEventDispatcher.getInstance().sendEventWithData(1, messageBundle);
        return true;
    }

}
