/*
 * Chrome client for WebviewBrowserAct that drives the activity's title and loading bar from page
 * progress and received titles. Each title is shortened and cached in the activity's extraHeaders
 * map, keyed by the current URL. onProgressChanged restores that cached title once loading reaches
 * 100, and BrowserWebViewClient reads it in onPageFinished. Console messages from the page go to
 * the debug log with their line number.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.utils.Logger;

class BrowserChromeClient extends WebChromeClient
{
	final WebviewBrowserAct activity;

	BrowserChromeClient(WebviewBrowserAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		// Every progress update first sets the jia_zai_zhong string as the title, and it stays
		// there until progress reaches 100.
		activity.setTitle(activity.getString(StringResources.jia_zai_zhong));
		// At 100% the bar is hidden, the cached page title is shown again and the navigation controls are refreshed.
		if (newProgress >= 100)
		{
			Object cachedTitle = activity.extraHeaders.get(activity.webView.getUrl());
			if (cachedTitle != null)
			{
				activity.setTitle(cachedTitle.toString());
			}
			activity.progressBar.setVisibility(View.GONE);
			activity.updateNavButtons();
			activity.showBackControl();
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title)
	{
		if (title == null)
		{
			title = "";
		}
		else if (title.length() >= 8)
		{
			// Titles of 8 or more characters are cut to their first 8 plus "...", so a
			// 12-character title becomes 8 characters and an ellipsis.
			title = title.substring(0, 8) + "...";
		}
		activity.extraHeaders.put(activity.webView.getUrl(), title);
		activity.header.titleText.setText(title);
		activity.setTitle(title);
		super.onReceivedTitle(view, title);
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage)
	{
		Logger.logDebug("WebviewBrowserAct", new Object[]{consoleMessage.message() + " line:" + consoleMessage.lineNumber()});
		return super.onConsoleMessage(consoleMessage);
	}
}
