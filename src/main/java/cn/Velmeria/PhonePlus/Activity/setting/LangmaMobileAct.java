/*
 * Opens the WebviewBrowserAct page at the default URL from AppConfigManager.getUrl170 and exposes
 * LangmaMobileJsInterface to the page through createJsInterface.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Context;
import android.content.Intent;

import cn.Velmeria.PhonePlus.Activity.other.WebSourceBridge;
import cn.Velmeria.PhonePlus.Activity.other.WebviewBrowserAct;
import cn.Velmeria.PhonePlus.service.AppConfigManager;

/**
 * H5页面
 */
public class LangmaMobileAct extends WebviewBrowserAct {

	@Override
	protected Object createJsInterface() {
		return initViews();
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, LangmaMobileAct.class);
		context.startActivity(intent);
	}

	@Override
	protected String getDefaultUrl() {
		return AppConfigManager.getInstance().getUrl170();
	}

	/**
	 * Only builds the script bridge object that createJsInterface returns; no views are touched
	 * here.
	 */
	protected WebSourceBridge initViews() {
		return new LangmaMobileJsInterface(this);
	}
}
