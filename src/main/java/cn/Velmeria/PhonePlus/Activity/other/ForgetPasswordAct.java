/*
 * Reuses the phone verification screen from BasePhoneVeifyAct for password recovery: it hides the
 * agreement area and changes the title, hint and tip texts. A 2032 reply drives the flow. Result 0
 * shows the gai_hao_ma_wei_bang_ding failure, 1020009 calls requestPasswordReset, and anything
 * else shows the code-fetch failure. A later 2034 reply with result 0 opens RegisterVerifyAct.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public class ForgetPasswordAct extends BasePhoneVeifyAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setActionBarEnabled(false);
		super.onCreate(savedInstanceState);
		registerMessageIds(new int[] { 2034 });
		initForgetPasswordViews();
	}

	protected void requestPasswordReset() {
		// The number sent is countryCodePrefix and countryCode concatenated, both inherited
		// fields, with "-1" and type 2.
		ServiceHelper.getInstance().registerAccount(countryCodePrefix + countryCode, "-1", (byte) 2);
	}

	public static void start(Context context, String phoneNum, String countryCode, String countryCodeStr) {
		Intent intent = new Intent();
		intent.setClass(context, ForgetPasswordAct.class);
		intent.putExtra("KEY_DEFAULE_TXT", StringUtils.isBlank(phoneNum) ? phoneNum : countryCode);
		intent.putExtra("KEY_COUNTRY_ID", countryCodeStr);
		context.startActivity(intent);
	}

	private void initForgetPasswordViews() {
		phoneEdit.setText(getIntent().getStringExtra("KEY_DEFAULE_TXT"));
		getHeader().titleText.setText(StringResources.zhao_hui_mi_ma);
		phoneEdit.setHint(StringResources.qing_shu_ru_ni_bang_ding_dsjhm);
		agreementLayout.setVisibility(View.GONE);
		phoneTipsText.setText(StringResources.dian_ji_ji_xu_fa_song_yzm);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		boolean realHandled = false;
		Bundle bundle = msg.getData();

		switch (msg.what) {
		case 2032:
			switch (bundle.getInt("KEY_RESULT", -1)) {
			case 0:
				showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.gai_hao_ma_wei_bang_ding);
				runDelayedDefault();
				break;
			case 1020009:
				requestPasswordReset();
				break;

			default:
				showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.shou_ji_yan_zheng_ma_huo_qu_shi_bai);
				runDelayedDefault();
				break;
			}
			realHandled = true;
			break;
		case 2034:
			dismissLoadingDialog();
			// The loading dialog is dismissed either way, but a reply that arrives while paused is
			// not acted on and returns false.
			if (!isPaused()) {
				switch (bundle.getInt("KEY_RESULT", -1)) {
				case 0:
					RegisterVerifyAct.start(getAppContext(), countryCodePrefix, countryCode, true);
					break;
				default:
					showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.shou_ji_yan_zheng_ma_huo_qu_shi_bai);
					runDelayedDefault();
					break;
				}
				realHandled = true;
			}
			break;
		}

		return realHandled;
	}
}
