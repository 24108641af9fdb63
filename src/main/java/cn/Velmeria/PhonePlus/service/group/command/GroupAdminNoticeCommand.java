/*
 * Acts on a group command according to its gadr value. When gadr is 0 it only asks the server for
 * the group's message history. When gadr is 1 it builds a local notice from a resource string
 * formatted with the group name, stores it in the PNMessage table under conversation 10000, merges
 * it into the conversation list through the handler MessageHandler picks, and broadcasts it as
 * event 1. Any other gadr does nothing, and handle returns true in every case.
 */
package cn.Velmeria.PhonePlus.service.group.command;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.GroupCommand;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.push.PushEventDispatcher;
import cn.Velmeria.PhonePlus.service.push.api.GroupRequests;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;

public class GroupAdminNoticeCommand extends GroupCommandHandler {
	@Override
	public boolean handle(GroupCommand command) {
		int groupId = command.getGroupId();
		String groupName = command.getGroupName();
		int gadr = command.getGadr();
		// gadr 0 writes no local message, and values other than 0 and 1 fall through to return
		// true untouched.
		if (gadr == 0) {
			GroupRequests.getSmsHistory(groupId);
		}
		else if (gadr == 1) {
			String content = PNApplication.getAppContext().getString(StringResources.ni_shen_qing_jia_ru_dhyqqbglyjj, groupName);
			PNMessage message = new PNMessage();
			message.setContent(content);
			// The notice is filed under conversation 10000, both as int id and as string group id,
			// not under the command's group, so it shares a conversation with GroupJoinedCommand's
			// notices.
			message.setIntId(10000);
			message.setGroupId(String.valueOf(10000));
			message.setMediaType(0);
			message.setShortMessageType(101);
			message.setSmsType((short) 0);
			message.setSeqId(PushManager.getInstance().nextSequence());
			message.setTimeStamp(PushManager.getInstance().getServerTime());
			// The JSON is built from the message only after every field above is set, and it is
			// stored back on the same message before insertion.
			String json = PNMessage.buildSimpleSmsJson(message);
			message.setSmsJson(json);
			PNMessageTable.insertMessage(message);

			MessageHandler handler = MessageHandler.forMessage(message);
			MessageItem item = new MessageItem();
			// The conversation row is touched only when fillNotification reports that it filled
			// the item.
			if (handler.fillNotification(message, item)) {
				MessageItem oldItem = MessageItemTable.queryByGroupId(message.getGroupId());
				if (oldItem != null) {
					item.setUnReadCount(oldItem.getUnReadCount() + 1);
					// If the stored row is newer, only its unread count is raised so its preview
					// stays, for example old 2000 and new 1500 gives count 3 to 4 with old text;
					// otherwise the whole row is replaced.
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
			// Listeners for event 1 find the message under KEY_PN_MESSAGE.
			PushEventDispatcher.getInstance().sendEventWithData(1, bundle);
		}
		return true;
	}
}
