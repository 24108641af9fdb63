/*
 * Clears local data for a group and then posts a system notice about it. The group's messages, its
 * conversation row and its group info are deleted first. A notice formatted with the group name is
 * then stored in PNMessageTable under conversation 10000, merged into the conversation list and
 * broadcast as event 1. handle always returns true.
 */
package cn.Velmeria.PhonePlus.service.group.command;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.GroupCommand;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.push.PushEventDispatcher;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;

public class GroupJoinedCommand extends GroupCommandHandler {
	@Override
	public boolean handle(GroupCommand command) {
		int groupId = command.getGroupId();
		String groupName = command.getGroupName();
		// Deletion happens before the notice is written, and because the notice lands in
		// conversation 10000, the group's deleted conversation row is not recreated unless the
		// group id itself is 10000.
		MessageGroupTable.deleteByGroupId(String.valueOf(groupId));
		MessageItemTable.deleteByGroupId(String.valueOf(groupId));
		GroupInfoTable.deleteById(groupId);
		String content = PNApplication.getAppContext().getString(StringResources.ni_jia_ru_de_s_qlyjs, groupName);
		PNMessage message = new PNMessage();
		message.setContent(content);
		// Conversation 10000 is shared with GroupAdminNoticeCommand's notices, so their unread
		// counts add up in one row.
		message.setIntId(10000);
		message.setGroupId(String.valueOf(10000));
		message.setMediaType(0);
		message.setShortMessageType(101);
		message.setSmsType((short) 0);
		message.setSeqId(PushManager.getInstance().nextSequence());
		message.setTimeStamp(PushManager.getInstance().getServerTime());
		String json = PNMessage.buildSimpleSmsJson(message);
		message.setSmsJson(json);
		PNMessageTable.insertMessage(message);

		MessageHandler handler = MessageHandler.forMessage(message);
		MessageItem item = new MessageItem();
		if (handler.fillNotification(message, item)) {
			// The lookup is for conversation 10000, not the deleted group; a stored row with 3
			// unread becomes 4.
			MessageItem oldItem = MessageItemTable.queryByGroupId(message.getGroupId());
			if (oldItem != null) {
				item.setUnReadCount(oldItem.getUnReadCount() + 1);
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
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_PN_MESSAGE", message);
		PushEventDispatcher.getInstance().sendEventWithData(1, bundle);
		return true;
	}

}
