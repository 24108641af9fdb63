/*
 * Stores 1 under SDKEY_MATCH_SEX in the secondary prefs, the value bindViews reads back to
 * preselect the woman option, then marks that option selected.
 */
package cn.Velmeria.PhonePlus.Activity.call.random_chat;

import android.view.View;

import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

class WomanSelectClickListener implements View.OnClickListener {
	 final RandomChatMainFragment fragment;

	WomanSelectClickListener(RandomChatMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_MATCH_SEX", Integer.valueOf(1));

		fragment.selectWoman();
	}
}
