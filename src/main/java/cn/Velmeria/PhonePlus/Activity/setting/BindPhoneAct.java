/*
 * Phone-binding step built on the shared phone-verify screen. sendBindRequest sends the password,
 * taken from the intent or, when blank, from the logged-in user, along with the number formed from
 * countryCodePrefix plus countryCode. handleMessage reacts to three reply ids: 2032 with result 0
 * sends the bind request, 2050 with result 0 opens BindPhoneVerifyAct, and 2051 with result 0
 * closes this screen. Specific error codes show their own failure prompts.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BasePhoneVeifyAct;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public class BindPhoneAct extends BasePhoneVeifyAct {
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// A missing or blank password means the logged-in user's stored password is used wherever
		// one is sent.
		password = getIntent().getStringExtra("KEY_PASSWORD");
		super.onCreate(savedInstanceState);
		registerMessageIds(new int[] { 2050, 2051 });
		loginHelper.titleText.setText(StringResources.bang_ding_shou_ji_hao);
	}

	protected void sendBindRequest() {
		String realPassword = StringUtils.isBlank(password) ? LoginSession.getInstance().getMasterInfo().getPassword() : password;
		ServiceHelper.getInstance().bindPhoneNumber(realPassword, countryCodePrefix + countryCode);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		boolean bConsum = false;
		Bundle data = msg.getData();
		int result = data.getInt("KEY_RESULT", -1);
		switch (msg.what) {
			// Result 0 moves on to the bind request. 1020009 shows the already-bound prompt, and
			// any other result shows a failure prompt with message 0 and then runs the default
			// delayed action.
			case 2032:
				switch (result) {
					case 0:
						sendBindRequest();
						break;
		
					case 1020009:
						showLoadingDialogNow(PromptDialog.ICON_FAILED,
								StringResources.gai_hao_ma_yi_jing_bei_bang_ding);
						runDelayedDefault();
						break;
					default:
						showLoadingDialogNow(PromptDialog.ICON_FAILED,0);
						runDelayedDefault();
						break;
				}
				bConsum = true;
				break;
			case 2050:
				if (result == 0) {
					dismissLoadingDialog();
					BindPhoneVerifyAct.start(getAppContext(), countryCodePrefix, countryCode,
							StringUtils.isBlank(password) ? LoginSession.getInstance().getMasterInfo().getPassword() : password);
				} else if (result == 1020031) {
					showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.bu_zhi_chi_geng_huan_bang_dhm);
					runDelayedDefault();
				} else {

					showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.bang_ding_shi_bai);
					runDelayedDefault();
				}

				bConsum = true;
				break;
			case 2051:
				if (result == 0) {
					finish();
				}
				bConsum = true;
				break;
			default:
				break;
		}
		// True for 2032, 2050 and 2051, false for every other id.
		return bConsum;
	}

	public static void start(Context from, String password) {
		Intent intent = new Intent(from, BindPhoneAct.class);
		intent.putExtra("KEY_PASSWORD", password);
		from.startActivity(intent);
	}
}
