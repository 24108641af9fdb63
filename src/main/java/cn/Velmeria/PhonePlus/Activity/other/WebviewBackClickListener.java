/*
 * Back handler for the browser. While WebView history remains it steps back and hides the
 * controls; otherwise it finishes WebviewBrowserAct.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class WebviewBackClickListener implements View.OnClickListener
{
	final WebviewBrowserAct activity;

	WebviewBackClickListener(WebviewBrowserAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.webView.canGoBack())
		{
			activity.webView.goBack();
			activity.hideControls();
		}
		else
		{
			activity.finish();
		}
	}
}
