/*
 * Per-meeting record held by CallMeetingStateManager, whose fields are written under that
 * manager's lock.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import cn.Velmeria.PhonePlus.model.InviteContact;

import java.util.LinkedList;
import java.util.List;

public class MeetingState {
	int creatorId;
	final List<InviteContact> inviteContacts = new LinkedList<InviteContact>();
	boolean active;
	String meetingName;

	public int getCreatorId() {
		return creatorId;
	}

	public List<InviteContact> getInviteContacts() {
		// Returns a copy, so callers can iterate it without holding the lock.
		return new LinkedList<InviteContact>(inviteContacts);
	}
}
