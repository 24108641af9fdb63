/*
 * Re-login screen for the account saved under the exit-login keys. It shows the saved name and
 * avatar, takes a password, and sends a login request with the stored phone number and the
 * digested password. The outcome arrives as message 2001: on a non-zero code the progress dialog
 * is dismissed and a dialog or failure prompt is chosen by that code. Other links open the login,
 * register and forgot-password screens.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.drawables.TextAvatarDrawable;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

public class SwitchAccountAct extends BaseActivity implements View.OnClickListener {
	private TextView switchAccountView;
	private TextView registerView;
	private TextView forgetPasswordView;
	private TextView nicknameView;
	private EditText passwordInput;
	ImageView deletePwdButton;
	private ImageView headImage;
	Button loginButton;
	private String phoneNumber;
	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarColor(0xff9e9e9e);
		setContentView(LayoutIds.activity_switch_account);
		// Registers 2001, the only id that handleMessage acts on.
		registerMessageIds(new int[]{2001});
		initViews();
		// Must follow initViews, which assigns nicknameView and headImage.
		loadAccountInfo();
	}

	@Override
	protected boolean shouldHideKeyboardOnTouch() {
		return true;
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		headImage = (ImageView) findViewById(ViewIds.head_image);
		nicknameView = (TextView) findViewById(ViewIds.nickname);
		passwordInput = (EditText) findViewById(ViewIds.password_input);
		deletePwdButton = (ImageView) findViewById(ViewIds.delete_pwd);
		switchAccountView = (TextView) findViewById(ViewIds.switch_account);
		registerView = (TextView) findViewById(ViewIds.register);
		forgetPasswordView = (TextView) findViewById(ViewIds.forget_password);
		loginButton = (Button)findViewById(ViewIds.switch_account_login);
		loginButton.setOnClickListener(this);
		switchAccountView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		deletePwdButton.setOnClickListener(this);
		passwordInput.addTextChangedListener( new SwitchAccountTextWatcher(this));
	}

	private void loadAccountInfo() {
		// Missing keys give "" and 0, so with nothing saved the name is blank and the text avatar
		// is built from "" and id 0.
		phoneNumber = SharedPrefsFactory.getInstance().getDefaultPrefs().getString(
				"SDKEY_USER_EXIT_LOGIN_PHONE_NUMBER", "");
		userId = SharedPrefsFactory.getInstance().getDefaultPrefs().getInt(
				"SDKEY_USER_EXIT_LOGIN_USER_ID", 0);
		String userName = SharedPrefsFactory.getInstance().getDefaultPrefs().getString(
				"SDKEY_USER_EXIT_LOGIN_USER_NAME", "");
		nicknameView.setText(userName);
		TextAvatarDrawable defaultDraw = new TextAvatarDrawable(userName, userId);
		// The text avatar is set at once and also serves as the loading image, so it stays shown
		// until the image at url loads.
		DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
				.cloneFrom(AvatarImageLoader.defaultOptions).showImageOnLoading(0)
				.showImageOnLoading(defaultDraw).build();
		String url = PhonePlusApi.buildDefaultAvatarUrl(userId);
		headImage.setImageDrawable(defaultDraw);
		ImageLoader.getInstance().displayImage(url, headImage, OPTIONS);
	}
	@Override
	protected int getBackgroundResource(){
		return DrawableResources.phonenest_background;
	}

	@Override
	protected boolean handleMessage(Message msg) {
		boolean result = false;
		Bundle bundle = msg.getData();
		// A bundle without KEY_RESULT reads as -1 and falls into the generic failure branch.
		int resultCode = bundle.getInt("KEY_RESULT", -1);
		switch (msg.what) {
			case 2001:
				// A zero code changes nothing here. A non-zero code dismisses the progress dialog
				// first: 1020023 shows an alert, -1000 and -10001 each show their own failure
				// prompt, and every other code shows the fallback prompt. Each of the three
				// prompts is followed by runDelayedDefault.
				if (resultCode != 0) {
					dismissLoadingDialog();
					if (resultCode == 1020023) {
						AlertDialog dialog = new AlertDialog.Builder(getAppContext())
								.setTitle(StringResources.ti_shi)
								.setMessage(StringResources.gai_hao_ma_bei_feng)
								.setPositiveButton(StringResources.que_ding, new SwitchAccountDismissListener(this)).create();
						dialog.show();
					} else if (resultCode == -1000) {
						showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.deng_lu_chao_shi);
						runDelayedDefault();
					} else if (resultCode == -10001) {
							showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.wang_luo_lian_jie_shi_b);
							runDelayedDefault();
					} else {
						showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.wu_xiao_de_zhang_hao_mi_ma);
						runDelayedDefault();
					}


				}
				// Message 2001 counts as handled whatever its code; other messages return false.
				result = true;
				break;
			default:
				break;
		}
		return result;

	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == ViewIds.switch_account) {
			// Opens the general login screen with an empty number and type NONE.
			LoginAct.startLogin(this, "", LoginAct.ELoginType.NONE);
		} else if (vid == ViewIds.register) {
			startActivity(new Intent(getAppContext(), RegisterAct.class));
		} else if (vid == ViewIds.forget_password) {
			ForgetPasswordAct.start(this, "", "", "");
		} else if (vid == ViewIds.delete_pwd) {
			passwordInput.setText("");
		}else if (vid == ViewIds.switch_account_login){
			login();
		}
	}
	public void login(){
		// The progress dialog shown here stays open until a failing 2001 result dismisses it.
		showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.deng_lu_zhong);
		// The password is trimmed before digesting, so " abc " and "abc" give the same digest.
		String password = passwordInput.getText().toString().trim();
		ServiceHelper.getInstance().loginWithAccount(String.valueOf(phoneNumber),
				DigestUtils.digestString(password), (byte) 2);
	}

}
