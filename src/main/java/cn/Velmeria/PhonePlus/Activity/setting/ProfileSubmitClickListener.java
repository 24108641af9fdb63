/*
 * Forwards clicks on the editor's submit view to submitValue, with no repeated-click or network
 * checks.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

class ProfileSubmitClickListener implements View.OnClickListener {
	final ProfileEditorAct activity;

	ProfileSubmitClickListener(ProfileEditorAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.submitValue();
	}
}
