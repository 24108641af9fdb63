/*
 * Runs the screen for logging in with a texted verification code: the user types a phone number
 * and code, picks a country prefix, asks for a code and logs in. One text watcher drives both
 * button states from both fields. Replies arrive through handleMessage under ids 2001 (login) and
 * 2032 (code request), which show failure dialogs and undo the countdown. The country prefix
 * starts as "+86" and may be replaced by an intent extra, the locale or the country picker. The
 * SMS receiver is registered in onCreate and unregistered in onDestroy.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.ClearableEditText;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.CountryItem;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.trace.MethodTracer;
import cn.Velmeria.PhonePlus.utils.CountryRule;
import cn.Velmeria.PhonePlus.utils.CountryUtils;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.DigestUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.io.Serializable;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginWithCodeAct extends BaseActivity implements TextWatcher {

	EditText phoneEdit;
	EditText codeEdit;
	private ClearableEditText accountEdit;
	CountDownTimer countDownTimer;

	Button sendCodeButton;
	Button loginButton;
	private TextView countryCodeView;


	private LoginWithCodeSmsReceiver smsReceiver;

	/**
	 * Holds "+" followed by the dial digits and is put straight in front of the typed number; it
	 * must be set before initViews, because prefillPhoneNumber strips it.
	 */
	String countryCode;
	private String countryId;
	private String countryName;
	/**
	 * While true, afterTextChanged leaves the send button alone, so typing cannot re-enable it
	 * during a countdown; resetCountdown clears it.
	 */
	boolean isCountingDown = false;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Both phoneEdit and codeEdit register this watcher, so both buttons are recomputed from
		// both fields whichever one changed.
		String code = codeEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		// Emptiness is judged on the raw text before trimming; the login button also needs the
		// international form built below to be non-empty.
		boolean isEmptyPhone = StringUtils.isBlank(phone);
		phone = this.phoneEdit.getText().toString().trim();
		phone = CountryUtils.toInternational(countryCode + phone);
		if (isEmptyPhone || StringUtils.isBlank(code)) {
			loginButton.setEnabled(false);
		} else {
			if(phone.length()>0){
				loginButton.setEnabled(true);
			}
			else
			loginButton.setEnabled(false);
		}

		if (!isCountingDown) {
			if (isEmptyPhone) {
				setSendCodeEnabled(false);
			} else {
				setSendCodeEnabled(true);
			}
		}
	}

	/**
	 * Only records tracer event 3005 with the number; nothing is sent from here.
	 */
	void sendPhoneNumber(String phoneNumber) {
		MethodTracer.enterMethod(3005, phoneNumber);
	}

	/**
	 * These extra keys must match the ones read in initViews and initCountry.
	 */
	public static void launch(Context ctx, String phone,String countryId) {
		Intent intent = new Intent(ctx, LoginWithCodeAct.class);
		intent.putExtra("KEY_PHONE_NUMBER", phone);
		intent.putExtra("KEY_COUNTRY_ID", countryId);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the flag is already set when the base class runs its own
		// creation.
		setActionBarEnabled(false);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_login_with_code);
		// These are the only two ids handleMessage acts on; any other id returns false.
		registerMessageIds(2001, 2032);

		countryCode = "+86";
		initViews();
		initCountry();

		smsReceiver = new LoginWithCodeSmsReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(smsReceiver, filter); // 注册短信变化监听

		// Counts 60000 ms in 1000 ms ticks; it is only created here, and resetCountdown cancels
		// it.
		countDownTimer = new SmsCountDownTimer(this, 60 * 1000, 1 * 1000);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(smsReceiver);
		super.onDestroy();
	}

	/**
	 * Enabling always restores the get-code label; disabling keeps whatever text the button shows.
	 */
	void setSendCodeEnabled(boolean isEnable) {
		if (isEnable) {
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText(StringResources.dian_ji_huo_qu);
		} else {
			sendCodeButton.setEnabled(false);
		}
	}

	/**
	 * Trims the device number and drops a leading prefix equal to countryCode, e.g. "+861234" with
	 * "+86" becomes "1234". It then puts the cursor at the end, ignoring any failure from
	 * setSelection.
	 */
	private void prefillPhoneNumber() {
		String phoneNum = DeviceUtil.getPhoneNumber();
		if (phoneNum != null) {
			phoneNum = phoneNum.trim();
			if (phoneNum.startsWith(countryCode)) {
				phoneNum = phoneNum.substring(countryCode.length());
			}
			if (!StringUtils.isBlank(phoneNum)) {
				phoneEdit.setText(phoneNum);
				try {
					phoneEdit.setSelection(phoneNum.length());
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Disabling only clears focusable; enabling must also set focusable-in-touch-mode so touch can
	 * focus the field again.
	 */
	void setPhoneEditable(boolean isEdit) {
		if (isEdit) {
			phoneEdit.setFocusableInTouchMode(true);
			phoneEdit.setFocusable(true);
		} else {
			phoneEdit.setFocusable(false);
		}
	}

	private void initViews() {
		ItemViewHolder header = getHeader();
		header.titleText.setText(StringResources.yan_zheng_ma_deng_lu);

		sendCodeButton = (Button) findViewByIdTyped(ViewIds.verify_code_send);
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		codeEdit = (EditText) findViewByIdTyped(ViewIds.code);
		codeEdit.addTextChangedListener(this);

		header.centerButton.setVisibility(View.VISIBLE);
		header.centerButton.setCompoundDrawablesWithIntrinsicBounds(0,
				0, DrawableResources.ic_veify_help_selector,
				0);
		header.centerButton
				.setOnClickListener(new LoginWithCodeHelpClickListener(this));

		accountEdit = (ClearableEditText) findViewById(ViewIds.account_edit_view);
		loginButton = (Button) findViewById(ViewIds.login);
		countryCodeView = (TextView) findViewById(ViewIds.country_code);
		countryCodeView.setOnClickListener(new LoginWithCodeCountryClickListener(
				this));

		phoneEdit = this.accountEdit.getHolder().editText;
		phoneEdit.addTextChangedListener(this);
		loginButton.setOnClickListener(new VerifyCodeClickListener(this));
		// The phone source is chosen in order: the intent extra, then the saved logout number,
		// then the device number. A saved number is used only if it starts with "+", with its
		// country code stripped; a failed strip leaves the field empty.
		Intent it = getIntent();
		String phone = it.getStringExtra("KEY_PHONE_NUMBER");

		if (!StringUtils.isBlank(phone))
			phoneEdit.setText(phone);
		else {
			String phoneNumber = SharedPrefsFactory.getInstance()
					.getDefaultPrefs()
					.getString("SDKEY_USER_EXIT_LOGIN_PHONE_NUMBER", "");
			if (StringUtils.isBlank(phoneNumber)) {
				prefillPhoneNumber();
			} else {
				if (phoneNumber.startsWith("+")) {
					try {
						phoneNumber = CountryUtils
								.stripCountryCode(phoneNumber);
						phoneEdit.setText(phoneNumber);
					} catch (Exception e) {
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request 23001 with RESULT_OK and a non-null "select_country" extra changes the
		// country; other results are ignored.
		switch (requestCode) {
		case 23001:
			if (resultCode == Activity.RESULT_OK && data != null) {
				Serializable obj = data.getSerializableExtra("select_country");
				if (obj != null) {
					CountryItem country = (CountryItem) obj;
					countryId = country.countryId;
					countryName = country.countryName;
					setCountry(countryName);
				}

			}
			break;
		}
	}

	private void setCountry(String country) {
		// Keeps the last run of digits in the display name as the dial code, e.g. "Name(+44)"
		// gives "+44"; a name without digits falls back to "+86". The view shows the whole name.
		Pattern p = Pattern.compile("\\d+");
		Matcher m = p.matcher(country);
		String prefix = "";
		while (m.find()) {
			prefix = m.group();
		}
		if (prefix.trim().length() == 0) {
			prefix = "86";
		}
		countryCode = "+" + prefix.trim();
		countryCodeView.setText(country);
	}

	private void initCountry() {
		Intent it = getIntent();
		// With an id extra, the field countryId is stored even if the lookup fails or throws, and
		// the label becomes "Name(+code)". Without one, "zh-TW" selects +886, otherwise system
		// language "en" selects +1, and anything else keeps "+86" and the layout's label.
		String countryId = it.getStringExtra("KEY_COUNTRY_ID");
		if (!StringUtils.isBlank(countryId)) {
			try {
				this.countryId = countryId;
				CountryRule country = CountryUtils.findCountryById(countryId);
				if (null != country) {
					countryCode = "+" + country.getCountryCode();
					countryCodeView.setText(country.getCountryName()
							+ "(+"
							+ country.getCountryCode() + ")");
				}
			} catch (Exception e) {
			}
		} else {

			String lang = StringUtils.getLanguageCode();
			String systemLang = Locale.getDefault().getLanguage();
			if (lang != null && lang.trim().equals("zh-TW")) {
				countryCode = "+886";
				countryCodeView.setText(StringResources.tai_wan);
			} else if ("en".equals(systemLang)) {
				countryCode = "+1";
				countryCodeView.setText(StringResources.mei_guo);
			}
		}
	}

	/**
	 * Undoes a running countdown so the user can fix the number and ask again; 2032 failures call
	 * it.
	 */
	private void resetCountdown() {
		countDownTimer.cancel();
		isCountingDown = false;
		setSendCodeEnabled(true);
		setPhoneEditable(true);
	}

	@Override
	protected boolean handleMessage(Message msg) {

		boolean handle = true;
		Bundle bundle = msg.getData();
		// A missing KEY_RESULT reads as -1, which falls into the failure branches of both cases.
		int result = bundle.getInt("KEY_RESULT", -1);

		switch (msg.what) {

		case 2001: {
			result = bundle.getInt("KEY_RESULT", -1);
			int userId = bundle.getInt("KEY_USER_ID", 0);
			// 1020023 and 1020024 get their own failure messages; userId non-zero with result 0
			// counts as success and shows nothing here; every other combination shows the
			// wrong-code message.
			if (result == 1020023) {
				showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.gai_hao_ma_bei_feng);
				runDelayedDefault();
				break;
			}
			else if (result == 1020024) {
				showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.ni_de_zhang_hao_you_yyyzwgbfj);
				runDelayedDefault();
				break;
			}
			else if (userId != 0 && result == 0) {
				break;
			}
			showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.yan_zheng_ma_cuo_wu);
			runDelayedDefault();
			break;
		}
		case 2032:
			result = bundle.getInt("KEY_RESULT", -1);
			// Result 0 reports the number as unregistered and resets the countdown; 1020009
			// switches to a voice request and keeps the countdown running; any other result
			// reports failure and resets.
			switch (result) {
			case 0:
				showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.gai_hao_ma_wei_zhu_c);
				runDelayedDefault();
				resetCountdown();
				break;
			case 1020009:
				requestVoiceCode();
				break;
			default:
				showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.shou_ji_yan_zheng_ma_huo_qu_shi_bai);
				runDelayedDefault();
				resetCountdown();
				break;
			}
			break;

		default:
			handle = false;
			break;
		}

		return handle;
	}

	/**
	 * 处理电话验证
	 */
	private void requestVoiceCode() {
		dismissLoadingDialog();
		// Prefixes countryCode to the untrimmed phone text and passes the fixed "-2" and byte 2.
		ServiceHelper.getInstance().registerAccount(
				countryCode + phoneEdit.getText().toString(), "-2", (byte) 2);
	}

	final void doLogin() {
		String verifyCode = codeEdit.getText().toString();
		// The tracer gets the raw code before it is digested; only the digest goes to
		// loginWithCode, and no phone number is passed here.
		MethodTracer.enterMethod(3003, verifyCode);
		verifyCode = DigestUtils.digestString(verifyCode);
		showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.deng_lu_zhong);
		ServiceHelper.getInstance().loginWithCode(verifyCode);
	}
}
