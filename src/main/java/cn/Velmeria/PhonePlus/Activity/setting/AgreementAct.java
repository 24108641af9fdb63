/*
 * Hosts a WebView that loads the URL and shows the title passed as intent extras, with UTF-8 as
 * the default text encoding and JavaScript enabled. Callers use the static starters. startProtocol
 * picks a bundled asset page by device language. startUserAgreement and startHelp go through
 * startWebPage, which builds a remote URL carrying a JSON parameter: its target field selects the
 * page, 0 or 1, and its lang field is 1 for Chinese and 2 otherwise. getLanguageTag adds the
 * country to a Chinese locale so Traditional Chinese can get its own asset.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;

import java.util.Locale;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;

public class AgreementAct extends BaseActivity {
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_mine_agreement);
		getHeader().titleText.setText(getIntent().getStringExtra("title"));
		webView = (WebView) findViewById(ViewIds.web_content);

		String assertUrl = getIntent().getStringExtra("assert_url");
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(assertUrl);
		webView.setWebChromeClient(new AgreementChromeClient(this));
	}

	/**
	 * Traced cases: language "en" gives the English asset; zh with country TW gives "zh-TW" from
	 * getLanguageTag and so the Traditional asset; zh_CN, fr or any other language gives the
	 * Simplified asset; a blank language keeps the default set above.
	 */
	public static void startProtocol(Context context) {
		String lang = Locale.getDefault().getLanguage();
		
		String assertUrl = "file:///android_asset/important_protocol_chs.html";

		if (lang != null && !"".equals(lang.trim())) {
			if ("en".equals(lang.trim())) {// English
			
				assertUrl = "file:///android_asset/important_protocol_en.html";
			} else {

				// Every language other than English is re-read as a tag, and only "zh-TW" leads
				// away from the Simplified default.
				lang = getLanguageTag();

				if (lang != null && lang.trim().equals("zh-TW")) {
				

					assertUrl = "file:///android_asset/important_protocol_cht.html";
				} else {// Simplify Chinese default

					assertUrl = "file:///android_asset/important_protocol_chs.html";
				}
			}
		}

		Intent agrement = new Intent(context, AgreementAct.class);
		agrement.putExtra("assert_url", assertUrl);
		agrement.putExtra("title", context.getString(StringResources.yong_hu_xie_yi_ji_yszc));
		context.startActivity(agrement);
	}

	public static void startUserAgreement(Context context) {

		startWebPage(context, 0);
	}

	public static void startHelp(Context context) {

		startWebPage(context, 1);
	}

	/**
	 * Only a language code of exactly "zh" maps to lang 1. For example, startHelp on an English
	 * device builds op_type 1003, lang 2, os_type 1, target 1.
	 */
	private static void startWebPage(Context context, int target) {

		String lang = Locale.getDefault().getLanguage();

		String param_json;

		if (lang != null && lang.equals("zh")) {
			param_json = "{\"op_type\":1003,\"lang\":1,\"os_type\":1,\"target\":" + target + "}";
		} else {
			param_json = "{\"op_type\":1003,\"lang\":2,\"os_type\":1,\"target\":" + target + "}";
		}

		String url = "https://pages.example/?json=" + param_json;
		Intent agrement = new Intent(context, AgreementAct.class);
		agrement.putExtra("assert_url", url);
		agrement.putExtra("title", context.getString(StringResources.bang_zhu));

		context.startActivity(agrement);

	}

	/**
	 * The country is lowercased before matching, so "TW" matches "tw". A zh locale with any other
	 * country, or any non-zh locale, returns the bare language code such as "zh" or "fr".
	 */
	@SuppressLint("DefaultLocale")
	private static String getLanguageTag() {

		String language = Locale.getDefault().getLanguage();
		String country = Locale.getDefault().getCountry().toLowerCase();

		String lang = language;
		if ("zh".equals(language)) {
			if ("cn".equals(country)) {
				lang = "zh-CN";
			} else if ("tw".equals(country)) {
				lang = "zh-TW";
			}
		}

		return lang;
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// do nothing
		return false;
	}

}
