/*
 * Handles the group-list result requested by GroupNoticeHandler.fetchGroupInfo for ct 8 notices.
 * When the list's first entry is non-null it updates the stored group, and if that group's voice
 * meeting state is 1 it reads the sender fields from the message content and starts a chatroom
 * invite through BootService. The code, error message and buffer arguments are ignored.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.BootService;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.http_handlers.GroupListHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class GroupInfoLoadHandler extends GroupListHandler {

	final GroupNoticeHandler owner;
	final PNMessage message;
	final int groupId;

	GroupInfoLoadHandler(GroupNoticeHandler owner, int type, PNMessage message, int groupId) {
		super(type);
		this.owner = owner;
		this.message = message;
		this.groupId = groupId;
	}

	@Override
	public void onResult(int code, String errMsg, String buf, List<GroupInfo> list, boolean onLine) {
		if (list != null && !list.isEmpty() && list.get(0) != null) {
			GroupInfo groupInfo = list.get(0);
			GroupInfoTable.updateGroup(groupInfo);
			if (groupInfo.getVoiceMeettingState()==1) {
				try {
					// The content is still the raw JSON here, because handleContent returns for ct
					// 8 before it replaces the content.
					JSONObject content = new JSONObject(message.getContent());
					int guid = content.getInt("guid");
					String gusb = content.optString("gsub");
					// guid and gat are required, and a missing one throws JSONException so that no
					// invite starts; gsub and gun fall back to empty strings.
					int gat = content.getInt("gat");
					String gun = content.optString("gun");
					BootService.startUserChatroomInvite(guid, gun, groupInfo.getVoiceMeettingId(), groupId, gusb, gat);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
