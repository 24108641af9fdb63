/*
 * Login screen: the user enters a phone number and password, or signs in through QQ or Sina Weibo
 * authorization. onCreate sets a +86 default prefix, wires the views and prefills the account,
 * then picks the prefix from the intent's country id or the locale; a country-picker result can
 * replace it later. login() puts countryCode in front of the typed number, digests the password
 * and hands both to ServiceHelper. Results come back as messages 2001 (account login) and 2032
 * (third-party binding), handled in handleMessage, where a binding result decides whether the
 * platform id is registered, logged in, or reset.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import cn.Velmeria.PhonePlus.service.contact.ShareManager;
import cn.Velmeria.PhonePlus.service.trace.MethodTracer;
import cn.Velmeria.PhonePlus.utils.CountryRule;
import cn.Velmeria.PhonePlus.utils.CountryUtils;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.DigestUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import com.tencent.tauth.Tencent;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 单独的用户账号登录界面
 * 
 */
public class LoginAct extends BaseActivity {
	private ClearableEditText accountInput;
	private ClearableEditText passwordInput;
	private RelativeLayout forgetPasswordTipsLayout;
	Button loginButton;
	private TextView forgetPasswordTips;
	EditText accountEdit;
	EditText passwordEdit;
	/**
	 * Account id sent for platform type 5 in handleMessage; tencentId plays the same role for type
	 * 4.
	 */
	String weiboId;
	String tencentId;
	private RelativeLayout thirdLoginLayout;
	private LinearLayout sinaAccountLayout;
	private LinearLayout tencentAccountLayout;
	private TextView countryCodeText;
	/**
	 * Kept so onActivityResult can forward authorization results to the SDK; null until
	 * loginWithTencent runs.
	 */
	private Tencent tencentApi;
	private com.weibo.sdk.android.a.a weiboApi;
	String countryId;
	private String countryName;

	/**
	 * Dialing prefix with a leading plus, such as +86, put in front of the typed number at login.
	 */
	String countryCode;

	public static void startLogin(final Context ctx, final String accountText, final ELoginType loginType) {
		startLoginWithCountry(ctx, accountText, loginType, null);
	}

	/**
	 * A blank CountryId leads initCountryCode to choose the prefix from the locale.
	 */
	public static void startLoginWithCountry(final Context ctx, final String accountText, final ELoginType loginType, String CountryId) {
		Intent in = new Intent();
		in.setClass(ctx, LoginAct.class);
		in.putExtra("KEY_DEFAULE_TXT", accountText);
		// The enum travels as its int value and is compared against toValue() in initViews.
		in.putExtra("KEY_LOGIN_TYPE", loginType.toValue());
		in.putExtra("KEY_COUNTRY_ID", CountryId);
		ctx.startActivity(in);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setActionBarEnabled(false);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_login);
		// Registers ids 2001 and 2032, the two cases handleMessage acts on.
		registerMessageIds(2001, 2032);
		// Set before initViews, because prefillAccount strips this prefix from the device
		// number. initCountryCode runs afterwards and may replace it.
		countryCode = "+86";
		initViews();

		initCountryCode();
	}

	@Override
	protected boolean shouldHideKeyboardOnTouch() {
		return true;
	}

	private void prefillAccount() {
		// Example: with countryCode +86, a device number "+86123456" becomes "123456"; a number
		// without that prefix is kept whole.
		String curPhone = DeviceUtil.getPhoneNumber();
		if (curPhone != null) {
			curPhone = curPhone.trim();
			if (curPhone.startsWith(countryCode)) {
				curPhone = curPhone.substring(countryCode.length());
			}
			if (!StringUtils.isBlank(curPhone)) {
				accountEdit.setText(curPhone);
				try {
					// Moves the cursor to the end; any exception is ignored, since only cursor
					// placement is lost.
					accountEdit.setSelection(curPhone.length());
				} catch (Exception e) {
				}
			}
		}
	}

	private void initViews() {
		ItemViewHolder viewHolder = getHeader();
		viewHolder.titleText.setText(StringResources.deng_lu);

		viewHolder.centerButton.setVisibility(View.VISIBLE);
		viewHolder.centerButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableResources.ic_veify_help_selector, 0);

		viewHolder.centerButton.setOnClickListener(new LoginHelpClickListener(this));
		forgetPasswordTipsLayout = (RelativeLayout) findViewById(ViewIds.forget_password_tips_layout);
		accountInput = (ClearableEditText) findViewById(ViewIds.account_edit_view);
		passwordInput = (ClearableEditText) findViewById(ViewIds.account_password_view);
		loginButton = (Button) findViewById(ViewIds.login);
		forgetPasswordTips = (TextView) findViewById(ViewIds.forget_password_tips);
		countryCodeText = (TextView) findViewById(ViewIds.country_code);
		countryCodeText.setOnClickListener(new LoginCountryCodeClickListener(this));
		accountEdit = accountInput.getHolder().editText;
		passwordEdit = passwordInput.getHolder().editText;
		loginButton.setOnClickListener(new LoginSubmitClickListener(this));

		ForgetPasswordClickListener forgetPasswordClickListener = new ForgetPasswordClickListener(this);
		forgetPasswordTipsLayout.setOnClickListener(forgetPasswordClickListener);
		forgetPasswordTips.setOnClickListener(forgetPasswordClickListener);
		thirdLoginLayout = (RelativeLayout) findViewByIdTyped(ViewIds.third_login_layout);
		// The third-party section starts hidden, though its click listeners are still wired below.
		ViewUtils.setVisibilityIfChanged(thirdLoginLayout, View.GONE);
		sinaAccountLayout = (LinearLayout)  findViewById(ViewIds.sina_account);
		tencentAccountLayout = (LinearLayout)  findViewById(ViewIds.tencent_account);
		sinaAccountLayout.setOnClickListener(new WeiboLoginClickListener(this));
		tencentAccountLayout.setOnClickListener(new QqLoginClickListener(this));
		// Prefill order: text from the intent first, then the number saved under
		// SDKEY_USER_EXIT_LOGIN_PHONE_NUMBER, then the device's own number.
		if (!StringUtils.isBlank(getIntent().getStringExtra("KEY_DEFAULE_TXT"))) {
			accountEdit.setText(getIntent().getStringExtra("KEY_DEFAULE_TXT"));
		} else {
			String key = "SDKEY_USER_EXIT_LOGIN_PHONE_NUMBER";
			String defaultPhoneNum = SharedPrefsFactory.getInstance().getDefaultPrefs().getString(key, "");
			if (!StringUtils.isBlank(defaultPhoneNum)) {
				// A saved number without a leading plus is not shown; with one, its country code
				// is stripped before display, and a failure leaves the field unchanged.
				if (defaultPhoneNum.startsWith("+")) {
					try {
						accountEdit.setText(CountryUtils.stripCountryCode(defaultPhoneNum));
					} catch (Exception e) {
					}
				}
			} else {
				prefillAccount();
			}
		}
		// A SINA or TENCENT type starts that authorization at once with the flag true; NONE or a
		// missing extra does nothing.
		int loginType = getIntent().getIntExtra("KEY_LOGIN_TYPE", ELoginType.NONE.toValue());
		if (loginType == ELoginType.SINA.toValue()) {
			this.loginWithSina(true);
		} else if (loginType == ELoginType.TENCENT.toValue()) {
			this.loginWithTencent(true);
		}

		bindTextWatchers();
		findViewByIdTyped(ViewIds.fast_login).setOnClickListener(new LoginWithCodeClickListener(this));
	}

	public void login() {
		showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.deng_lu_zhong);
		// Example: countryCode +86 and input " 123456 " give "+86123456".
		String phone = countryCode + accountEdit.getText().toString().trim();
		// Only the digest of the trimmed password is passed on, not the raw text.
		String passwordTxt = DigestUtils.digestString(passwordEdit.getText().toString().trim());
		MethodTracer.enterMethod(3004, phone);
		// Type 2 is used for phone login here, while types 4 and 5 go with tencentId and weiboId
		// in handleMessage.
		ServiceHelper.getInstance().loginWithAccount(phone, passwordTxt, (byte) 2);
	}

	/**
	 * 通过腾讯授权登录
	 */
	public void loginWithTencent(boolean load) {
		showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.deng_lu_zhong);
		ShareManager shareManager = ShareManager.getInstance();
		// Platform 4 is used for Tencent; its SDK object is fetched after the login starts so
		// onActivityResult can pass results to it.
		shareManager.login(this, 4, new LoginBindCallback(this, shareManager, load));
		tencentApi = (Tencent) ShareManager.getInstance().getHandler(4).getData();
	}

	/**
	 * 通过新浪微博授权登录
	 */
	void loginWithSina(final boolean autoLogin) {
		showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.deng_lu_zhong);
		ShareManager shareManager = ShareManager.getInstance();
		shareManager.login(this, 5, new LoginBindIdCallback(this, shareManager, autoLogin));
		weiboApi = (com.weibo.sdk.android.a.a) ShareManager.getInstance().getHandler(5).getData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each platform SDK sees every result first, then the country picker reply is matched by
		// request code.
		if (tencentApi != null) {
			tencentApi.onActivityResult(requestCode, resultCode, data);
		}
		if (weiboApi != null) {
			weiboApi.a(requestCode, resultCode, data);
		}
		switch (requestCode) {
		// Reply from the country picker; a cancelled result or a missing item leaves the current
		// prefix unchanged.
		case 23001:
			if (RESULT_OK == resultCode && null != data) {
				CountryItem item = (CountryItem) data.getSerializableExtra("select_country");
				if (null != item) {
					countryId = item.countryId;
					countryName = item.countryName;
					updateCountryCode(countryName);
				}
			}
			break;
		default:
			break;
		}
	}

	// 取文本中最后一段数字作为区号, 没有则默认 86
	private void updateCountryCode(String text) {
		// Example: "China(+86)" matches only "86", giving +86; "X 1 (44)" keeps the last run, 44,
		// giving +44; text with no digits falls back to +86.
		Pattern pattern = Pattern.compile("\\d+");
		Matcher matcher = pattern.matcher(text);
		String tmpcode = "";
		while (matcher.find()) {
			tmpcode = matcher.group();
		}
		if (tmpcode.trim().length() == 0) {
			tmpcode = "86";
		}
		countryCode = "+" + tmpcode.trim();
		countryCodeText.setText(text);
	}

	final void updateLoginButtonState() {
		String phone = accountEdit.getText().toString().trim();
		String psd = passwordEdit.getText().toString().trim();
		// The button stays disabled while either trimmed field is empty, so spaces alone do not
		// count.
		if (phone.length() == 0 || psd.length() == 0) {
			loginButton.setEnabled(false);
		} else {
			loginButton.setEnabled(true);
		}
	}

	private void bindTextWatchers() {
		accountEdit.addTextChangedListener(new AccountTextWatcher(this));
		accountEdit.setOnKeyListener(new LoginEnterKeyListener(this));
		passwordEdit.addTextChangedListener(new AccountTextWatcher(this));
		passwordEdit.setOnKeyListener(new LoginSubmitKeyListener(this));
	}

	private void initCountryCode() {
		String dcountryId = getIntent().getStringExtra("KEY_COUNTRY_ID");
		// An explicit country id wins over the locale; an unknown id still stores countryId but
		// keeps the current prefix, and lookup errors are ignored.
		if (!StringUtils.isBlank(dcountryId)) {
			try {
				this.countryId = dcountryId;
				CountryRule countryRule = CountryUtils.findCountryById(dcountryId);
				if (null != countryRule) {
					countryCode = "+" + countryRule.getCountryCode();
					countryCodeText.setText(countryRule.getCountryName() + "(+" + countryRule.getCountryCode() + ")");
				}
			} catch (Exception e) {
			}
		} else {
			String localcode = StringUtils.getLanguageCode();
			String lang = Locale.getDefault().getLanguage();
			// zh-TW selects +886 and English selects +1; any other locale keeps +86 and leaves the
			// label unchanged.
			if (null != localcode && localcode.trim().equals("zh-TW")) {
				countryCode = "+" + 886;
				countryCodeText.setText(StringResources.tai_wan);
			} else if ("en".equals(lang)) {
				countryCode = "+1";
				countryCodeText.setText(StringResources.mei_guo);
			}
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		// Result code, -1 when the bundle lacks KEY_RESULT, which for message 2001 reaches the
		// default failure branch.
		int ret = data.getInt("KEY_RESULT", -1);
		switch (msg.what) {
		case 2001:
			switch (ret) {
			// Success does nothing here and leaves the loading dialog showing.
			case 0:
				break;
			case 1020023:
			case 1020024:
				// These two codes get the shared error dialog instead of a failure message in the
				// loading dialog.
				dismissLoadingDialog();
				showErrorDialogWithFlag(getAppContext(), ret, false);
				break;
			case -1000:
				showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.deng_lu_chao_shi);
				runDelayedDefault();
				break;
			case -10001:
				showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.wang_luo_lian_jie_shi_b);
				runDelayedDefault();
				break;
			default:
				showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.wu_xiao_de_zhang_hao_mi_ma);
				runDelayedDefault();
				break;
			}
			return true;
		case 2032: {
			// While paused, binding results are consumed without any action.
			if (isPaused())
				return true;
			int result = data.getInt("KEY_RESULT", -1);
			int oauthType = data.getInt("KEY_ACCOUNT_TYPE", 2);
			switch (result) {
			// Result 0 registers the platform id as a new account, 1020009 logs in with it, and
			// any other code resets that platform's handler and shows a failure.
			case 0:
				// An account type other than 4 or 5 matches no case, so no call is made.
				switch (oauthType) {
				case 4:
					ServiceHelper.getInstance().registerAccount(tencentId, "", (byte) 4);
					break;
				case 5:
					ServiceHelper.getInstance().registerAccount(weiboId, "", (byte) 5);
					break;
				}
				break;
			case 1020009:
				switch (oauthType) {
				case 4:
					ServiceHelper.getInstance().loginWithAccount(tencentId, "", (byte) 4);
					break;
				case 5:
					ServiceHelper.getInstance().loginWithAccount(weiboId, "", (byte) 5);
					break;
				}
				break;
			default:
				switch (oauthType) {
				case 4:
					ShareManager.getInstance().getHandler(4).reset();
					break;
				case 5:
					ShareManager.getInstance().getHandler(5).reset();
					break;
				}
				dismissLoadingDialog();
				showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.wu_xiao_de_zhang_hao_mi_ma);
				runDelayedDefault();
				break;
			}
			return true;
		}
		default:
			break;
		}
		// Any other message id is reported as not handled.
		return false;
	}

	/**
	 * The int values are what travel in the KEY_LOGIN_TYPE extra.
	 */
	public enum ELoginType {
		NONE(0), SINA(1), TENCENT(2);
		int value;

		private ELoginType(int value) {
			this.value = value;
		}

		public int toValue() {
			return value;
		}

	}

}
