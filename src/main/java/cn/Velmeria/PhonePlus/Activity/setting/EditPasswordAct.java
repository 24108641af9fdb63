/*
 * Sets or resets the user's password. start passes three flags that initViews reads: the reset
 * flag picks the title and result texts, the forget flag hides the back controls and swallows the
 * back key, and the tip flag shows a first-time hint. The OK button is enabled only while both
 * fields are non-blank and is handled by EditPasswordClickListener with toast alerts. The result
 * arrives as message 2043; on 0 the session master info gets the new password, is saved to
 * MasterInfoTable, an avatar request and message 2049 are sent and a dismiss listener is attached,
 * otherwise a failure prompt is shown.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener.EAlertType;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.db.MasterInfoTable;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public class EditPasswordAct extends BaseActivity implements TextWatcher {

	/**
	 * These three flags are read from the launch intent in initViews and default to false.
	 */
	boolean isResetPassword = false;
	boolean isForgetPassword = false;
	boolean showSetPwdTip = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_mine_edit_password);
		registerMessageIds(new int[] { 2043 });
		initViews();
	}

	/**
	 * 开启设置密码界面
	 * 
	 * @param context
	 * @param isResetPassword
	 *            true 修改密码 false 设置密码
	 */
	public static void start(Context context, boolean isResetPassword, boolean showSetPwdTip, boolean isForgetPassword) {
		Intent intent = new Intent(context, EditPasswordAct.class);
		intent.putExtra("KEY_SHOW_SET_PWD_TIP", showSetPwdTip);// 显示首次设置密码提示语
		intent.putExtra("KEY_RESET_PASSWORD", isResetPassword);
		intent.putExtra("KEY_FORGET_PASSWORD", isForgetPassword);
		context.startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In forget mode the back key is consumed, so together with the hidden header buttons the
		// screen cannot be left by going back.
		if (keyCode == KeyEvent.KEYCODE_BACK && isForgetPassword) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	EditText passwordInput;
	EditText confirmInput;
	private Button okButton;

	private void initViews() {
		isResetPassword = this.getIntent().getBooleanExtra("KEY_RESET_PASSWORD", false);
		isForgetPassword = this.getIntent().getBooleanExtra("KEY_FORGET_PASSWORD", false);
		showSetPwdTip = this.getIntent().getBooleanExtra("KEY_SHOW_SET_PWD_TIP", false);
		ItemViewHolder titleBar = getHeader();
		if (isResetPassword) {
			titleBar.titleText.setText(StringResources.xiu_gai_mi_ma);
		} else {
			titleBar.titleText.setText(StringResources.she_zhi_mi_ma);
		}

		if (isForgetPassword) {
			titleBar.leftButton.setVisibility(View.GONE);
			titleBar.leftImage.setVisibility(View.GONE);
		}

		TextView showTipTv = (TextView) findViewById(ViewIds.bind_phone_set_password);
		if (!showSetPwdTip) {
			showTipTv.setVisibility(View.GONE);
		} else {
			showTipTv.setVisibility(View.VISIBLE);
		}
		passwordInput = (EditText) findViewById(ViewIds.edit_password_ui_et_input_password);
		confirmInput = (EditText) findViewById(ViewIds.edit_password_ui_et_confirm_password);
		okButton = (Button) findViewById(ViewIds.edit_password_ui_btn_ok);
		// Alerts raised by the click listener are shown as toasts using the app context.
		okButton.setOnClickListener(new EditPasswordClickListener(this).setAlert(EAlertType.TOAST, getAppContext()));
		// Both fields share this activity as watcher, so an edit in either one rechecks the OK
		// button.
		passwordInput.addTextChangedListener(this);
		confirmInput.addTextChangedListener(this);

	}

	/**
	 * Checks in order: both present, then equal, then DeviceUtil.isValidPassword. The first
	 * failing check shows its own dialog and the method returns false; it returns true only when
	 * all three pass. For example, abc and abd are both non-blank but differ, so the mismatch
	 * dialog appears.
	 */
	boolean checkPasswords(String password, String confirmPWD) {
		if (StringUtils.isBlank(password) || StringUtils.isBlank(confirmPWD)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(StringResources.ti_shi));
			builder.setMessage(getString(StringResources.mi_ma_bu_neng_kong));
			builder.setNegativeButton(getString(StringResources.que_ding), null);
			builder.create().show();
		} else {
			if (!password.equals(confirmPWD)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(StringResources.ti_shi));
				builder.setMessage(getString(StringResources.mi_ma_shu_ru_bu_yi_zhi));
				builder.setNegativeButton(getString(StringResources.que_ding), null);
				builder.create().show();
			} else {
				if (!DeviceUtil.isValidPassword(password)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getString(StringResources.ti_shi));
					builder.setMessage(getString(StringResources.deng_lu_mi_ma_chang_du_xian_zhi_qsyzs));
					builder.setNegativeButton(getString(StringResources.que_ding), null);
					builder.create().show();
				} else {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Read on a 2043 success to update the stored master info, so it has to hold the value that
	 * was submitted.
	 */
	String password;

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		boolean isHandled = true;
		switch (msg.what) {
		case 2043:

			int result = bundle.getInt("KEY_RESULT", -1);
			if (result == 0) {
				if (isResetPassword) {
					showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.cong_zhi_mi_ma_cheng_gone);
				} else {
					showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.mi_ma_she_zhi_cheng_gone);
				}

				// The session copy is updated first and then written through MasterInfoTable, so
				// both carry the new password.
				MasterInfo masterInfo = LoginSession.getInstance().getMasterInfo();
				masterInfo.setPassword(password);
				LoginSession.getInstance().setMasterInfo(masterInfo);
				MasterInfoTable.insertMasterInfo(masterInfo);
				ServiceHelper.getInstance().requestUserAvatar(masterInfo.getUserId());
				HandlerManager.getInstance().sendEmptyMessage(2049);
				// Attached after the success prompt is shown, so it reacts to that prompt's
				// dismissal; the failure branch attaches none.
				this.getLoadingDialog().setOnDismissListener(new EditPasswordDismissListener(this));

			} else {
				if (isResetPassword) {
					showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.cong_zhi_mi_ma_shi_bai);
				} else {
					showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.mi_ma_she_zhi_shi_bai);
				}
			}
			// Runs after both success and failure prompts.
			runDelayedDefault();
			break;
		default:
			// Any other message id is reported as unhandled.
			isHandled = false;
			break;
		}
		return isHandled;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only blankness is checked here; the full rules are applied in checkPasswords.
		if (!StringUtils.isBlank(passwordInput.getText().toString()) && !StringUtils.isBlank(confirmInput.getText().toString())) {
			okButton.setEnabled(true);
		} else {
			okButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
