/*
 * Click handler for TabHostAct that requests an advert and refreshes tab data with false. When the
 * tab at index 2 is current, it also sends empty message 2080 through HandlerManager.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.custom_view.AdvertDialog;
import cn.Velmeria.PhonePlus.service.HandlerManager;

class TabHostSendClickListener implements View.OnClickListener
{
	final TabHostAct activity;

	TabHostSendClickListener(TabHostAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		AdvertDialog.requestAdvert(activity);
		activity.refreshTabData(false);
		if (activity.currentIndex == 2)
		{
			HandlerManager.getInstance().sendEmptyMessage(2080);
		}
	}
}
