/*
 * Opens the shared profile field editor for the signature, prefilled with the signature row's
 * current text. Repeated clicks are ignored.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class SignatureEditListener extends ExtendOnClickListener {
	final PersonalProfileAct activity;

	SignatureEditListener(PersonalProfileAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
		if (!repeated) {
			// Request code 11 is used for the signature; name edits use 10.
			ProfileEditorAct.start(activity, StringResources.ge_xing_qian_ming, activity.signatureItem.getValueNameText(), 11);
		}
	}
}
