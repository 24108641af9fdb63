/*
 * Works out the name to show for a call, then hands the view update to the UI thread through
 * ApplyContactToViewTask.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.text.TextUtils;

import cn.Velmeria.PhonePlus.model.PNContact;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;

class ResolveContactNameTask implements Runnable {
	final CalllandAct activity;
	final int userId;
	final String name;
	final String phoneNumber;

	ResolveContactNameTask(CalllandAct activity, int userId, String name, String phoneNumber) {
		this.activity = activity;
		this.userId = userId;
		this.name = name;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void run() {
		String contactName = name;
		int id = userId;

		// Only a zero user id triggers the lookup by phone number. The found contact's user id
		// replaces it, and that id may itself be 0.
		if (userId == 0) {
			PNContact contact = PNContactTable.queryContactByPhoneNumber(phoneNumber);
			if (contact != null) {
				contactName = contact.getName();
				id = contact.getUserId();
			}
		}

		// An empty name falls back to the phone number; for example, a contact stored without a
		// name shows its digits.
		if (TextUtils.isEmpty(contactName)) {
			contactName = phoneNumber;
		}

		activity.runOnUiThread(new ApplyContactToViewTask(this, id, contactName));
	}
}
