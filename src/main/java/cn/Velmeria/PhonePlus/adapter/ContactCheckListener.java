/*
 * Keeps the adapter's selection map in step with one row's checkbox: checking adds the contact,
 * unchecking removes it, then the list is redrawn. Registered users (userId above 0) are keyed by
 * their id as a string, others by telephone; a non-user with a blank telephone changes nothing.
 * SelectContactAdapter.bindContactView reads the same keys back.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.widget.CompoundButton;

import cn.Velmeria.PhonePlus.model.SelectContact;
import cn.Velmeria.PhonePlus.utils.StringUtils;

/**
 * 
 * 描述: 联系人checkBox监听器
 * 
 */
class ContactCheckListener implements CompoundButton.OnCheckedChangeListener {

	final int userId;
	final SelectContact contact;
	final String telephone;
	private final SelectContactAdapter adapter;

	ContactCheckListener(SelectContactAdapter adapter, int userId,
			SelectContact contact, String tel) {
		this.adapter = adapter;
		this.userId = userId;
		this.contact = contact;
		this.telephone = tel;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (userId > 0) {
				adapter.selectedContacts.put(String.valueOf(userId), contact);
			} else {
				if (!StringUtils.isBlank(telephone)) {
					adapter.selectedContacts.put(telephone, contact);
				}
			}
		} else {
			if (userId > 0) {
				adapter.selectedContacts.remove(String.valueOf(userId));
			} else {
				if (!StringUtils.isBlank(telephone)) {
					adapter.selectedContacts.remove(telephone);
				}
			}
		}

		adapter.notifyDataSetChanged();
	}
}
