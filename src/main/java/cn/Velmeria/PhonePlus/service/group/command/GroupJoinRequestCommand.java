/*
 * Records that someone asked to join a group and posts a notice about it into that group's own
 * conversation. It first marks the group's stored config, then builds a notice naming the sender,
 * stores it in MessageGroupTable, merges it into the conversation row with an incremented unread
 * count, and broadcasts it as event 1. handle returns true on every path.
 */
package cn.Velmeria.PhonePlus.service.group.command;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.GroupCommand;
import cn.Velmeria.PhonePlus.model.GroupConfig;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.data.db.GroupConfigDao;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.PushEventDispatcher;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;

public class GroupJoinRequestCommand extends GroupCommandHandler {

	@Override
	public boolean handle(GroupCommand command) {
		int groupId = command.getGroupId();
		// An existing config gets only its apply flag set; otherwise a new config row is inserted
		// for the group.
		if (GroupConfigDao.exists(groupId)) {
			GroupConfigDao.updateDotApplyState(groupId, true);
		}
		else {
			GroupConfigDao.insertConfig(new GroupConfig(groupId, 0, 1));
		}

		UserDetail detail = PesUserDetailManager.getInstance().getUserDetail(command.getSenderId());
		// A sender with no cached detail yields an empty name, so the notice still formats, just
		// without a name.
		String senderName = detail == null ? "" : detail.getName();
		String content = PNApplication.getAppContext().getString(StringResources.shen_qing_jia_ru_hui_y, senderName);
		PNMessage message = new PNMessage();
		message.setContent(content);
		// The notice goes to the group's own id, unlike admin notices under 10000.
		message.setIntId(groupId);
		message.setGroupId(String.valueOf(groupId));
		// Media and short type -10001 match the pair GroupNoticeHandler reports from getMainType
		// and getSubType.
		message.setMediaType(-10001);
		message.setShortMessageType(-10001);
		message.setSmsType((short) 2);
		message.setSeqId(PushManager.getInstance().nextSequence());
		message.setTimeStamp(PushManager.getInstance().getServerTime());
		String json = PNMessage.buildSimpleSmsJson(message);
		message.setSmsJson(json);
		// This is stored in MessageGroupTable, whereas the notices under conversation 10000 go to
		// PNMessageTable.
		MessageGroupTable.insertMessage(message);

		MessageHandler handler = MessageHandler.forMessage(message);
		MessageItem item = new MessageItem();
		if (handler.fillNotification(message, item)) {
			// 更新会话
			MessageItem oldItem = MessageItemTable.queryByGroupId(message.getGroupId());
			if (oldItem != null) {
				item.setUnReadCount(oldItem.getUnReadCount() + 1);
				// An incoming timestamp older than the stored row only bumps that row's unread
				// count; otherwise the row is replaced with this notice's fields.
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
		// Event 1 carries the same message object that was just stored.
		PushEventDispatcher.getInstance().sendEventWithData(1, bundle);
		return true;
	}
}
