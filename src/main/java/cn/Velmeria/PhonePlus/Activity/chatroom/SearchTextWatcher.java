/*
 * Filters the invite screen's contacts as the search text changes and refreshes the list. It
 * toggles the delete button, rebuilds displayContacts in place from contactList, then rebuilds the
 * section index and notifies the adapter, in that order.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.Velmeria.PhonePlus.model.SelectContact;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

class SearchTextWatcher implements TextWatcher {
	final ChatroomInviteMemberActEx activity;

	SearchTextWatcher(ChatroomInviteMemberActEx activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {

		if (StringUtils.isBlank(activity.searchEdit.getText().toString())) {
			activity.searchDelete.setVisibility(View.GONE);
		} else {
			activity.searchDelete.setVisibility(View.VISIBLE);
		}

		final ArrayList<SelectContact> contactList = activity.displayContacts;
		// The list is cleared in place because the adapter reads this same displayContacts
		// instance.
		contactList.clear();
		// The key is upper-cased with the root locale, so typing 'ab' searches for 'AB'. Names are
		// compared as stored, so a lower-case name such as 'abc' can only match through its sort
		// key, user id or phone.
		String key = activity.searchEdit.getText().toString().toUpperCase(Locale.ROOT);
		final ArrayList<SelectContact> allContactList = activity.contactList;
		if (StringUtils.isBlank(key)) {
			contactList.addAll(allContactList);
		} else {
			final ArrayList<String> sortKeyList = activity.sortKeys;
			final int bn = allContactList.size();
			for (int i = 0; i < bn; i++) {
				SelectContact contact = allContactList.get(i);
				// sortKeys must hold one key per contactList entry at the same index, or the
				// lookup reads the wrong key or goes out of range.
				if (contact.getName().contains(key) || sortKeyList.get(i).contains(key)
						|| String.valueOf(contact.getUserId()).contains(key)
						|| (contact.getTel() != null && contact.getTel().contains(key))) {
					contactList.add(contact);
				}
			}
		}

		activity.buildSectionIndex();
		activity.contactAdapter.notifyDataSetChanged();
	}
}
