/*
 * On click, requests an advert, calls refreshTabData(false) and asks for a version check; unlike
 * the action click, it never opens the keypad.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.custom_view.AdvertDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class TabHostRefreshClickListener implements View.OnClickListener {
	final TabHostAct activity;

	TabHostRefreshClickListener(TabHostAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		AdvertDialog.requestAdvert(activity);
		activity.refreshTabData(false);
		ServiceHelper.getInstance().requestVersionCheck();
	}
}
