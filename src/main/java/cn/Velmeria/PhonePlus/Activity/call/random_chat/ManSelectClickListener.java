/*
 * Stores 0 under SDKEY_MATCH_SEX in the secondary prefs, the value bindViews reads back to
 * preselect the man option, then marks that option selected.
 */
package cn.Velmeria.PhonePlus.Activity.call.random_chat;

import android.view.View;

import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

class ManSelectClickListener implements View.OnClickListener {
	 final RandomChatMainFragment fragment;

	ManSelectClickListener(RandomChatMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_MATCH_SEX", Integer.valueOf(0));

		fragment.selectMan();
	}
}
