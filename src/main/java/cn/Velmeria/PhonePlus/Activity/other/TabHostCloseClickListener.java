/*
 * Click handler for TabHostAct that requests an advert through AdvertDialog, then calls
 * refreshTabData with false.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.custom_view.AdvertDialog;

class TabHostCloseClickListener implements View.OnClickListener
{
	final TabHostAct activity;

	TabHostCloseClickListener(TabHostAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		AdvertDialog.requestAdvert(activity);
		activity.refreshTabData(false);
	}
}
