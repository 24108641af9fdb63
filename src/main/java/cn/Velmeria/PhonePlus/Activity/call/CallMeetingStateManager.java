/*
 * Keeps per-meeting state in a static SparseArray keyed by group id, and every access goes through
 * one shared lock. registerHandler subscribes a main-looper Handler to messages 2203 and 2033,
 * which MeetingMessageCallback acts on only for groups that have an entry. An entry must be
 * created with createMeetingState first, because each setter does nothing for an unknown id. When
 * a meeting ends, SaveMeetingRecordTask reads the entry under the same lock, writes the call log
 * and removes the entry.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import cn.Velmeria.PhonePlus.model.InviteContact;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.List;

/**
 * Store and manage intermediate record while meeting are still making.
 */
public final class CallMeetingStateManager {
	private static final Handler.Callback meetingMessageCallback = new MeetingMessageCallback();
	private static final Handler handler = new Handler(Looper.getMainLooper(), meetingMessageCallback);
	/**
	 * Package-private so SaveMeetingRecordTask can read an entry and remove it in one locked step.
	 */
	static final Object lock = new Object();
	static final SparseArray<MeetingState> meetingStates = new SparseArray<MeetingState>();

	public static void registerHandler() {
		HandlerManager.getInstance().register(true, handler, 2203, 2033);
	}

	static void saveMeetingRecord(int groupId, int direction, int duration, int creatorId) {
		// saveRecord is called directly, so its work runs on the calling thread; from
		// MeetingMessageCallback that is the main looper's thread.
		new SaveMeetingRecordTask(groupId, direction, duration, creatorId).saveRecord(new Void[0]);
	}

	static boolean hasMeetingState(int meetingId) {
		synchronized (lock) {
			return meetingStates.get(meetingId) != null;
		}
	}

	public static void createMeetingState(int meetingId) {
		synchronized (lock) {
			// An existing entry is kept, so a repeated call does not wipe invite contacts or flags
			// already stored.
			final MeetingState info = meetingStates.get(meetingId);
			if (info == null) {
				meetingStates.put(meetingId, new MeetingState());
			}
		}
	}

	/**
	 * Returns the live entry, not a copy, so its fields can still change after the lock is
	 * released.
	 */
	public static MeetingState getMeetingState(int groupId) {
		synchronized (lock) {
			return meetingStates.get(groupId);
		}
	}

	public static void setCreateId(int groupId, int creatorId) {
		synchronized (lock) {
			final MeetingState state = meetingStates.get(groupId);
			if (state != null) {
				state.creatorId = creatorId;
			}
		}
	}

	public static void addInviteContacts(int groupId, List<InviteContact> inviteContacts) {
		synchronized (lock) {
			if (inviteContacts != null) {
				final MeetingState state = meetingStates.get(groupId);
				if (state != null) {
					for (InviteContact contact : inviteContacts) {
						if (contact == null) {
							continue;
						}
						// A contact is kept when its user id is above 10000 or it has a phone
						// number. For example, id 12345 passes, while id 500 with a blank number
						// is dropped.
						final boolean valid = contact.getUserId() > 10000 || !StringUtils.isBlank(contact.getPhoneNumber());
						if (!valid) {
							continue;
						}
						// Duplicates are found with InviteContact.equals through contains, and
						// kept contacts stay in arrival order.
						final boolean exists = state.inviteContacts.contains(contact);
						if (exists) {
							continue;
						}
						state.inviteContacts.add(contact);
					}
				}
			}
		}
	}

	public static void setActive(int groupId, boolean active) {
		synchronized (lock) {
			final MeetingState state = meetingStates.get(groupId);
			if (state != null) {
				state.active = active;
			}
		}
	}

	public static boolean isActive(int groupId) {
		synchronized (lock) {
			final MeetingState state = meetingStates.get(groupId);
			if (state != null) {
				return state.active;
			}
			// Unknown ids count as inactive.
			return false;
		}
	}

	public static void setMeetingName(int groupId, String name) {
		synchronized (lock) {
			final MeetingState state = meetingStates.get(groupId);
			if (state != null) {
				state.meetingName = name;
			}
		}
	}

	public static String getMeetingName(int groupId) {
		synchronized (lock) {
			final MeetingState state = meetingStates.get(groupId);
			return state == null ? null : state.meetingName;
		}
	}

	public static void removeMeetingState(int groupId) {
		synchronized (lock) {
			meetingStates.remove(groupId);
		}
	}
}
