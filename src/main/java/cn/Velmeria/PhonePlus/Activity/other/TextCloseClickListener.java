/*
 * Click handler that finishes TextAct without condition, unlike the handlers that check
 * hasSysHeader.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class TextCloseClickListener implements View.OnClickListener
{
	final TextAct activity;

	TextCloseClickListener(TextAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
