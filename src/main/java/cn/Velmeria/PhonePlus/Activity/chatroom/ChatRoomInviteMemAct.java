/*
 * Lets the user pick contacts to invite to a chat room, on top of the selection flow of
 * SelectableActivity. The static starters pack a group id, a room id, a fromRoom flag and the ids
 * of members already present into the intent, and onCreate reads them back before anything else
 * uses them. Candidates come from GroupMemberTable filtered by group and existing members.
 * Applying a selection turns each pick into an InviteContact, then either opens ChatroomAct with
 * the list or sends the invites and posts message 2230, and finishes.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.SelectableActivity;
import cn.Velmeria.PhonePlus.model.InviteContact;
import cn.Velmeria.PhonePlus.model.SelectContact;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.db.GroupMemberTable;
import cn.Velmeria.PhonePlus.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议邀请
 */
public class ChatRoomInviteMemAct extends SelectableActivity {
	private int groupId;
	private int roomId;
	private boolean fromRoom;
	private ArrayList<Integer> memberIds;

	/**
	 * Uses room 0, fromRoom true and no existing members, so applyContacts takes the ChatroomAct
	 * branch and the selection limit is the full 7.
	 */
	public static void start(Context context, int groupId) {
		startWithOptions(context, groupId, 0, true, null);
	}

	public static void startWithOptions(Context context, int groupId, int roomId, boolean fromRoom, ArrayList<Integer> memberIds) {
		Intent intent = new Intent(context, ChatRoomInviteMemAct.class);
		intent.putExtra("KEY_GROUP_ID", groupId);
		intent.putExtra("KEY_ROOM_ID", roomId);
		intent.putExtra("KEY_BOOLEAN", fromRoom);
		intent.putExtra("KEY_DATA", memberIds);
		context.startActivity(intent);
	}

	private void readExtras(Intent intent) {
		groupId = intent.getIntExtra("KEY_GROUP_ID", 0);
		roomId = intent.getIntExtra("KEY_ROOM_ID", 0);
		// A missing list becomes empty so that canSelectMore and queryFriends can call size() and
		// pass it on without null checks.
		memberIds = (ArrayList<Integer>) intent.getSerializableExtra("KEY_DATA");
		fromRoom = intent.getBooleanExtra("KEY_BOOLEAN", false);

		if (memberIds == null) {
			memberIds = new ArrayList<Integer>();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		markStopped();
		readExtras(getIntent());
		// Watches the group member table URI through the base class so the candidate list can
		// follow table changes.
		registerObserver(GroupMemberTable.baseUri, true);
	}

	@Override
	protected void applyContacts(List<SelectContact> selectedContacts) {
		// With no network nothing is sent and the activity stays open with the selection kept.
		if (!UiHelper.checkNetwork(this)) {
			return;
		}
		ArrayList<InviteContact> contacts = new ArrayList<InviteContact>();
		for (SelectContact item : selectedContacts) {
			InviteContact member = new InviteContact();
			member.setUserId(item.getUserId());
			member.setName(item.getName());
			// Only contacts with a positive system id carry a phone number; the rest are invited
			// by user id and name alone.
			if (item.getSysId() > 0) {
				member.setPhoneNumber(item.getTel());
			}
			contacts.add(member);
		}
		// fromRoom hands the list to ChatroomAct; otherwise the invites go to the service for
		// roomId and message 2230 carries the same list to listeners.
		if (fromRoom) {
			ChatroomAct.startWithInvites(getAppContext(), groupId, false, contacts, 0);
		} else {
			ServiceHelper.getInstance().inviteContacts(LoginSession.getInstance().getUserId(), roomId, contacts,
					ChatroomAct.buildRoomJson(groupId, false));
			Bundle data = new Bundle();
			data.putSerializable("KEY_DATA", contacts);
			HandlerManager.getInstance().sendMessage(2230, data);
		}
		finish();
	}

	@Override
	protected Cursor queryFriends(CharSequence constraint) {
		String query = constraint == null ? null : constraint.toString();
		return GroupMemberTable.queryContactCandidates(groupId, memberIds, query);
	}

	@Override
	public boolean canSelectMore(SelectContact item, int selectedNum) {
		// The limit is 7 minus existing members, e.g. 3 present leaves 4, so with 4 already
		// selected 4 >= 4 shows the toast and returns false; with 7 or more present nothing can be
		// selected.
		if (selectedNum >= (7 - memberIds.size())) {
			showToastById(StringResources.ren_shu_yi_da_shang_x);
		}
		return selectedNum < (7 - memberIds.size());
	}

}
