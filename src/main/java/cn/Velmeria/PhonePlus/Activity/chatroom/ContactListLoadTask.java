/*
 * Loads invitable contacts off the UI thread for the invite screen and hands the result back to
 * it. doInBackground queries with the first member list passed to execute. onResult then closes
 * the loading dialog and delivers the list through onContactsLoaded.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import cn.Velmeria.PhonePlus.model.MemberInfo;
import cn.Velmeria.PhonePlus.model.SelectContact;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;

import java.util.List;

class ContactListLoadTask extends WeakAsyncTask<ChatroomInviteMemberActEx, List<MemberInfo>, Void, List<SelectContact>> {
	final ChatroomInviteMemberActEx activity;

	ContactListLoadTask(ChatroomInviteMemberActEx activity, ChatroomInviteMemberActEx reference) {
		super(reference);
		this.activity = activity;
	}

	protected List<SelectContact> loadContacts(List<MemberInfo>... params) {
		return ChatroomInviteMemberActEx.queryInvitableContacts(params[0]);
	}

	protected void onContactsLoaded(ChatroomInviteMemberActEx reference, List<SelectContact> list) {
		// With a null reference the result is dropped and the loading dialog is left as it is.
		if (reference != null) {
			reference.dismissLoadingDialog();
			reference.onContactsLoaded(list);
		}
	}

	@Override
	protected List<SelectContact> doInBackground(List<MemberInfo>... params) {
		return loadContacts(params);
	}

	@Override
	protected void onResult(ChatroomInviteMemberActEx reference, List<SelectContact> contacts) {
		onContactsLoaded(reference, contacts);
	}
}
