/*
 * Reloads the invite screen's contacts in the background, querying those that exclude the first
 * member list passed to execute. The result goes back by the same path as the initial load: first
 * the loading dialog is dismissed, then onContactsLoaded receives the list.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import cn.Velmeria.PhonePlus.model.MemberInfo;
import cn.Velmeria.PhonePlus.model.SelectContact;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;

import java.util.List;

class ContactListRefreshTask extends WeakAsyncTask<ChatroomInviteMemberActEx, List<MemberInfo>, Void, List<SelectContact>> {
	final ChatroomInviteMemberActEx activity;

	ContactListRefreshTask(ChatroomInviteMemberActEx activity, ChatroomInviteMemberActEx reference) {
		super(reference);
		this.activity = activity;
	}

	protected List<SelectContact> loadFilteredContacts(List<MemberInfo>... params) {
		return ChatroomInviteMemberActEx.queryContactsExcluding(params[0]);
	}

	protected void onFilteredContactsLoaded(ChatroomInviteMemberActEx reference, List<SelectContact> list) {
		// When the reference is null nothing happens, not even dismissing the dialog.
		if (reference != null) {
			reference.dismissLoadingDialog();
			reference.onContactsLoaded(list);
		}
	}

	@Override
	protected List<SelectContact> doInBackground(List<MemberInfo>... params) {
		return loadFilteredContacts(params);
	}

	@Override
	protected void onResult(ChatroomInviteMemberActEx reference, List<SelectContact> contacts) {
		onFilteredContactsLoaded(reference, contacts);
	}
}
