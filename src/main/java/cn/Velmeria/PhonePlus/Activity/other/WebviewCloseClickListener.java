/*
 * Close handler that finishes WebviewBrowserAct only when hasSysHeader() returns true; otherwise
 * the click is ignored.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class WebviewCloseClickListener implements View.OnClickListener
{
	final WebviewBrowserAct activity;

	WebviewCloseClickListener(WebviewBrowserAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.hasSysHeader())
		{
			activity.finish();
		}
	}
}
