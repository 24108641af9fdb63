/*
 * Reacts to meeting messages on the main looper for groups that have a stored meeting state. State
 * messages can save the meeting record, and member messages update the active flag.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.Velmeria.PhonePlus.service.LoginSession;

final class MeetingMessageCallback implements Handler.Callback {
	@Override
	public boolean handleMessage(Message msg) {
		boolean consume = false;
		final Bundle data = msg.getData();
		final int groupId = data.getInt("KEY_GROUP_ID", 0);
		// Returning true consumes the message. It stays false for group id 0 or an untracked
		// group, so the Handler's own handleMessage still runs.
		if (groupId != 0) {
			final boolean active = CallMeetingStateManager.hasMeetingState(groupId);
			if (active) {
				consume = true;
				final int userId = LoginSession.getInstance().getUserId();
				if (msg.what == 2203) {
					final int state = data.getInt("KEY_MEETING_STATE", -1);
					final int creatorId = data.getInt("KEY_CREATE_ID", 0);
					int duration = data.getInt("KEY_DURATION", 0);
					CallMeetingStateManager.setCreateId(groupId, creatorId);
					// Direction is 1 when the logged-in user created the meeting, else 0.
					final int direction = userId == creatorId ? 1 : 0;

					// Example: user 42 is also creator 42 and the group is inactive, so direction
					// 1 and duration 0 are saved.
					if (userId == creatorId) {
						final boolean creatorActive = CallMeetingStateManager.isActive(groupId);
						if (!creatorActive) {
							duration = 0;
						}
					}

					// Only state 0 saves the record; any other state just stores the creator id.
					if (state == 0) {
						CallMeetingStateManager.saveMeetingRecord(groupId, direction, duration, creatorId);
					}
				} else if (msg.what == 2033) {
					final int memberId = data.getInt("KEY_USER_ID", 0);
					final int op = data.getInt("KEY_USER_ID", 0);
					if (op > 0) {
						// The group becomes active when the member id differs from the logged-in
						// user, and inactive when it is that user.
						final boolean memberActive = memberId != userId;
						CallMeetingStateManager.setActive(groupId, memberActive);
					}
				}
			}
		}
		return consume;
	}
}
