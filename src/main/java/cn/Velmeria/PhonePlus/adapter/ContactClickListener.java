/*
 * Turns a tap on a whole contact row into a checkbox toggle, subject to the adapter's
 * SelectContactCallback; with no callback every contact can be toggled freely. Calling setChecked
 * fires the row's ContactCheckListener, which updates selectedContacts first, so onContactSelected
 * and onSelectionChanged see the map after the change.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.model.SelectContact;

/**
 * 
 * 描述: 联系人点击监听器
 * 
 */
class ContactClickListener implements View.OnClickListener {

	final SelectContact contact;
	final SelectContactViewHolder holder;
	private final SelectContactAdapter adapter;

	ContactClickListener(SelectContactAdapter adapter,
			SelectContact contact, SelectContactViewHolder holder) {
		this.adapter = adapter;
		this.contact = contact;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (adapter.selectListener == null
				|| adapter.selectListener.canSelectContact(contact)) {
			if (!holder.checkBox.isChecked()) {
				if (adapter.selectListener == null || adapter.selectListener
						.canSelectMore(contact, adapter.selectedContacts.size())) {
					holder.checkBox.setChecked(true);
				}
			} else {
				holder.checkBox.setChecked(false);
			}
			if (adapter.selectListener != null) {

				adapter.selectListener.onContactSelected(contact,
						holder.checkBox.isChecked());
				adapter.selectListener.onSelectionChanged(adapter.selectedContacts);
			}
		}
	}
}
