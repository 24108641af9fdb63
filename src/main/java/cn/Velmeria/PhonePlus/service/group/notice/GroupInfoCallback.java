/*
 * Receives the group-info response requested by GroupNoticeHandler.handleMeeting. On success it
 * stores the first returned group in the table and in the in-memory group cache unless that
 * group's meeting type is 2, then has the owner broadcast the meeting state. onError does nothing,
 * so no meeting-state message is sent then.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.http.HttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupListResponse;

class GroupInfoCallback implements HttpCallback<GroupListResponse> {

	final GroupNoticeHandler owner;
	final PNMessage message;
	final int groupId;

	GroupInfoCallback(GroupNoticeHandler owner, PNMessage message, int groupId) {
		this.owner = owner;
		this.message = message;
		this.groupId = groupId;
	}

	@Override
	public void onSuccess(GroupListResponse response) {
		if (response.isSuccess()) {
			if (response.groups != null && !response.groups.isEmpty()) {
				GroupInfo groupInfo = response.groups.get(0);
				if (groupInfo.getMeetingType() != 2) {
					GroupInfoTable.insertGroupReturnId(groupInfo);
					CacheManager.getInstance().getGroupInfoCache().put(Integer.valueOf(groupInfo.getGroupId()), groupInfo);
				}
			}
		}
		// This runs even when the response failed or held no groups, because the meeting state is
		// read from the message's own JSON.
		owner.notifyMeetingState(message, groupId);
	}

	@Override
	public void onError(int requestID) {
	}
}
