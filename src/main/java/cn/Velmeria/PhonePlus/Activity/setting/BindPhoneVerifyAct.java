/*
 * Code-entry step of phone binding, built on BaseVerifyAct. It has two modes. The one started by
 * start sends the code with the country code and phone number from the intent. The one started by
 * startForVerifyText uses the logged-in user's stored phone number. Both modes send the intent's
 * password or, when it is blank, the stored one. A 2051 reply with result 0 sends message 2201,
 * shows success and, in verify-text mode, stores validity timestamps; other ids go to the base
 * class.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseVerifyAct;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.prefs.PreferenceStore;

public class BindPhoneVerifyAct extends BaseVerifyAct {
	private String phoneNumber;
	private String countryCode;
	/**
	 * True only when started by startForVerifyText. That start passes no number, code or password,
	 * so the master info supplies the number and the blank password falls back to the stored one.
	 */
	private boolean fromVerifyText;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerMessageIds(new int[] { 2051 });
		countryCode = getIntent().getStringExtra("KEY_COUNTRY_CODE");
		phoneNumber = getIntent().getStringExtra("KEY_PHONE_NUMBER");
		password = getIntent().getStringExtra("KEY_PASSWORD");
		registerController.titleText.setText(StringResources.bang_ding_shou_ji_hao);
		fromVerifyText = getIntent().getBooleanExtra("KEY_VERIFY_TEXT", false);
	}

	public static void start(Context from, String countryCode, String phoneNumber, String password) {
		ActivityStack.getInstance().finishUntilActivity(BindPhoneVerifyAct.class, true);
		Intent intent = new Intent(from, BindPhoneVerifyAct.class);
		intent.putExtra("KEY_PHONE_NUMBER", phoneNumber);
		intent.putExtra("KEY_COUNTRY_CODE", countryCode);
		intent.putExtra("KEY_PASSWORD", password);
		from.startActivity(intent);
	}
	
	public static void startForVerifyText(Context from) {
		
		Intent intent = new Intent(from, BindPhoneVerifyAct.class);
		intent.putExtra("KEY_VERIFY_TEXT", true);
		from.startActivity(intent);
	}

	@Override
	protected void fillCode(String verifyCode) {
		// Shows a progress prompt while verification is pending; the 2051 reply shows a result
		// prompt afterwards.
		showLoadingDialogNow(PromptDialog.ICON_PROGRESS, 0);
		if (!fromVerifyText) {
			ServiceHelper.getInstance().verifyPhoneNumber(
					StringUtils.isBlank(password) ? LoginSession.getInstance().getMasterInfo().getPassword(): password,
					getIntent().getStringExtra("KEY_COUNTRY_CODE") + getIntent().getStringExtra("KEY_PHONE_NUMBER"), verifyCode);
		} else {
			MasterInfo masterInfo = LoginSession.getInstance().getMasterInfo();
			ServiceHelper.getInstance().verifyPhoneNumber(StringUtils.isBlank(password) ? LoginSession.getInstance().getMasterInfo().getPassword(): password, masterInfo.getPhoneNumber(), verifyCode);
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		boolean consum;
		switch (msg.what) {
			case 2051:
				int bindPhoneRet = data.getInt("KEY_RESULT", -1);
				if (bindPhoneRet == 0) {
					HandlerManager.getInstance().sendEmptyMessage(2201);
					showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.bang_ding_cheng_gong);
					getLoadingDialog().setOnDismissListener(new BindPhoneVerifyDismissListener(this));
					if(fromVerifyText){
						long time = TimeUtils.getServerTime();
						PreferenceStore sp = SharedPrefsFactory.getInstance().getSecondaryPrefs();
						// Stores server time plus 30 days: 30*24*60*60 = 2,592,000 as an int, then
						// times 1000l gives 2,592,000,000 as a long, which stays out of int range.
						sp.put("SDKEY_CALL_VALID_DATE",time+30*24*60*60*1000l);
						// Saves the device clock next to the server-based values stored on the
						// lines around it.
						sp.put("SDKEY_CALL_VALID_DATE2", System.currentTimeMillis());
						sp.put("KEY_LOGIN_INTERVAL",time);
					}
					runDelayedDefault();
				} else {
					showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.yan_zheng_ma_cuo_wu);
					runDelayedDefault();
				}
				consum = true;
				break;
			default:
				// Ids other than 2051 go to BaseVerifyAct's handling and its result is returned.
				consum = super.handleMessage(msg);
		}

		return consum;
	}

	@Override
	protected void resendCode() {

		if (!fromVerifyText) {
			ServiceHelper.getInstance().bindPhoneNumber(StringUtils.isBlank(password) ? LoginSession.getInstance().getMasterInfo().getPassword() : password,
				countryCode + phoneNumber);
		} else {
			MasterInfo masterInfo = LoginSession.getInstance().getMasterInfo();
			ServiceHelper.getInstance().bindPhoneNumber(StringUtils.isBlank(password) ? LoginSession.getInstance().getMasterInfo().getPassword() : password,
					masterInfo.getPhoneNumber());
		}
	}
}
