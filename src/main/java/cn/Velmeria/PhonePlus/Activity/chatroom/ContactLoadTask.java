/*
 * Loads invitable contacts for the invite screen. doInBackground passes the first member list to
 * ChatroomInviteMemberActEx.queryInvitableContacts off the UI thread. onResult hands the result to
 * the host from WeakAsyncTask, which dismisses its loading dialog and shows the contacts.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import cn.Velmeria.PhonePlus.model.MemberInfo;
import cn.Velmeria.PhonePlus.model.SelectContact;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;

import java.util.List;

 class ContactLoadTask extends WeakAsyncTask {
	final ChatroomInviteMemberActEx activity;

	ContactLoadTask(ChatroomInviteMemberActEx act, ChatroomInviteMemberActEx host) {
		super(host);
		activity = act;
	}

	@Override
	protected void onResult(Object host, Object result) {
		showContacts((ChatroomInviteMemberActEx) host, (List<SelectContact>) result);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadContacts((List<MemberInfo>[]) params);
	}

	@SuppressWarnings("unchecked")
	protected List<SelectContact> loadContacts(List<MemberInfo>... members) {
		return ChatroomInviteMemberActEx.queryInvitableContacts(members[0]);
	}

	protected void showContacts(ChatroomInviteMemberActEx act, List<SelectContact> contacts) {
		// When the host is null the result is dropped without touching any UI.
		if (act == null) {
			return;
		}
		act.dismissLoadingDialog();
		act.onContactsLoaded(contacts);
	}
}
