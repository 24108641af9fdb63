/*
 * On confirm, collects the adapter's selected contacts and hands them to applyContacts.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.model.SelectContact;

import java.util.ArrayList;

class SelectableConfirmClickListener extends ExtendOnClickListener {
	final SelectableActivity activity;

	SelectableConfirmClickListener(SelectableActivity activity, int value) {
		// The value is passed unchanged to the base click listener's constructor.
		super(value);
		this.activity = activity;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
		// Repeated clicks and clicks without network are dropped. An empty selection applies nothing.
		if (repeated || !networkAvailable) {
			return;
		}
		ArrayList<SelectContact> result = activity.adapter.getSelectedContacts();
		// Online state is not checked here, unlike network availability and repetition.
		if (result.size() > 0) {
			activity.applyContacts(result);
		}
	}
}
