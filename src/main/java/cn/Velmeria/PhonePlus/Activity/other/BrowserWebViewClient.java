/*
 * WebView client for WebviewBrowserAct that ties navigation events to the activity's header,
 * progress bar and controls. A followed link shows the progress bar and the right button, hides
 * the controls, and lets the WebView load the link itself. When a page finishes, the title cached
 * in extraHeaders goes into the header and network images are unblocked. The page HTML and a
 * bundled JavaScript bridge are then pushed through loadUrl.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.Velmeria.PhonePlus.Activity.MiscResources;
import cn.Velmeria.PhonePlus.utils.WebViewJavascriptBridge;

class BrowserWebViewClient extends WebViewClient
{
	final WebviewBrowserAct activity;

	BrowserWebViewClient(WebviewBrowserAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadResource(WebView view, String url)
	{
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		// Reads the title that BrowserChromeClient stored for this URL; it is null if no title has
		// arrived yet.
		String baseTitleFormat = (String) activity.extraHeaders.get(activity.webView.getUrl());
		activity.header.titleText.setText(baseTitleFormat);
		activity.webView.getSettings().setBlockNetworkImage(false);
		// 将所有html内容都载入java层
		view.loadUrl("javascript:window.local_obj.getSource(document.getElementsByTagName('html')[0].innerHTML);");
		// 注入jsb
		view.loadUrl("javascript:" + WebViewJavascriptBridge.convertStreamToString(activity.getResources().openRawResource(MiscResources.web_view_javascript_bridge)));
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Returning false at the end lets the WebView load the URL in place rather than handing it
		// elsewhere.
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.header.rightButton.setVisibility(View.VISIBLE);
		activity.hideControls();
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		if (activity.controlsEnabled && failingUrl != null && !failingUrl.equals(""))
		{
			String url = failingUrl.substring(0, failingUrl.length() - 1);
			view.loadUrl(url + ".cn");
			activity.controlsEnabled = false;
			super.onReceivedError(view, errorCode, description, url);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		activity.stopShaking();
		super.onPageStarted(view, url, favicon);
	}
}
