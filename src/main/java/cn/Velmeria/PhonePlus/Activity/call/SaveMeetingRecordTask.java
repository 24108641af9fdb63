/*
 * Finishes a meeting record once the meeting ends. If call log rows for the group already exist,
 * they get the direction and duration, and their session, room and creator ids are reset to 0.
 * Otherwise a new log is written from the stored meeting name and invite contacts. In both cases
 * the meeting state is removed, the group is dismissed and its row is deleted from the local
 * table.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.content.ContentValues;

import cn.Velmeria.PhonePlus.model.InviteContact;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.Activity.chatroom.CallLogHelper;

import java.util.List;

final class SaveMeetingRecordTask extends WeakAsyncTask<Void, Void, Void, Void> {

	final int groupId;
	final int direction;
	final int duration;
	final int creatorId;

	SaveMeetingRecordTask(int groupId, int direction, int duration, int creatorId) {
		super();
		this.groupId = groupId;
		this.direction = direction;
		this.duration = duration;
		this.creatorId = creatorId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return saveRecord(params);
	}

	protected Void saveRecord(Void... params) {
		final boolean hasSessionId = CallLogDao.hasSession(groupId);
		if (hasSessionId) {
			ContentValues values = new ContentValues();
			values.put("session_id", 0);
			values.put("session_room_id", 0);
			values.put("direction", direction);
			values.put("duration", duration);
			values.put("session_creator_id", 0);
			CallLogDao.updateCallLogs(values, "session_id=?", new String[] {String.valueOf(groupId)});
		} else {
			final String meetingName;
			final List<InviteContact> members;
			// Reading and removing happen under one lock, so no other caller sees a half-consumed
			// entry. The lock is reentrant, so removeMeetingState inside it does not block.
			synchronized (CallMeetingStateManager.lock) {
				final MeetingState info = CallMeetingStateManager.meetingStates.get(groupId);
				meetingName = info.meetingName;
				// This is the removed entry's own list, which nothing can reach through the
				// manager once the entry is gone.
				members = info.inviteContacts;
				CallMeetingStateManager.removeMeetingState(groupId);
			}
			CallLogHelper.saveCallLog(0, creatorId, 0, meetingName, direction, duration, members);
		}
		CallMeetingStateManager.removeMeetingState(groupId);
		ServiceHelper.getInstance().dismissGroup(groupId);
		GroupInfoTable.deleteById(groupId);
		return null;
	}
}
