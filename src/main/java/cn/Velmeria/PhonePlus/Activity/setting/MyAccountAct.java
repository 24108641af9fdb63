/*
 * Account and security screen. onCreate registers the message ids it handles, stores the session's
 * MasterInfo and user id, finds the rows and fills them through refreshAccountInfo. The click
 * listeners are separate classes built with this activity. The shared state they work with
 * includes the package-visible fields (SDK objects, tokens, bound flags, pwdOpType) and the static
 * pendingBindType. handleMessage reacts to bind results (2037), password checks (2039) and several
 * refresh signals. onActivityResult passes results to the QQ and Weibo SDK objects so their
 * sign-in flows can finish.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.gesture_pwd.GestureSettingAct;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.SimpleTextItem;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;
import cn.Velmeria.PhonePlus.service.data.db.MasterInfoTable;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import com.tencent.tauth.Tencent;

/**
 * 我的个人账户页
 */
public class MyAccountAct extends BaseActivity {

	/** 正在绑定的第三方平台类型 */
	static int pendingBindType = -1;

	private SimpleTextItem userIdItem;

	private SimpleTextItem bindPhoneItem;

	private SimpleTextItem bindSinaItem;

	private SimpleTextItem bindTencentItem;

	private TextView gesturePwdView;

	private TextView setPwdView;

	private TextView blacklistView;

	/**
	 * Read once in onCreate and not refreshed, so the user id row always shows the id from when
	 * the screen opened.
	 */
	private int userId;

	/**
	 * Null until it is set from outside these methods. onActivityResult and the 2037 handler both
	 * check for null before using it.
	 */
	Tencent tencent;

	/**
	 * A Weibo SDK object. When it is not null, onActivityResult passes the activity result on to
	 * it.
	 */
	com.weibo.sdk.android.a.a ssoHandler;

	String bindToken;

	String unbindToken;

	MasterInfo masterInfo;

	String tempToken;

	private AlertDialog tipDialog;

	/**
	 * Holds the dialog from showVerifyOriginalPwdDialog and stays null until that dialog is shown.
	 */
	Dialog pwdDialog = null;

	/**
	 * Set only by updateSinaBind, and tencentBound only by updateTencentBind. Each reflects
	 * whether the session has a uid for that platform.
	 */
	boolean sinaBound = false;

	boolean tencentBound = false;

	/**
	 * Selects what a successful password check (2039) opens next: 1 opens password editing, 0
	 * opens gesture setup and -1 opens nothing. It is reset to -1 after every 2039 message.
	 */
	int pwdOpType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_mine_account);
		// These are the ids handled by the switch in handleMessage.
		registerMessageIds(2037, 2049, 2058, 2201,
				2039);
		// getMasterInfo is used straight away, so the screen needs a session whose master info is
		// already set.
		masterInfo = LoginSession.getInstance().getMasterInfo();
		userId = masterInfo.getUserId();
		initTitleBar();
		// Must run before refreshAccountInfo, which writes to setPwdView, userIdItem and
		// bindPhoneItem; those fields are null until initViews finds them.
		initViews();
		refreshAccountInfo(false);
		ServiceHelper.getInstance().setPassword(LoginSession.getInstance().getMasterInfo().getPassword());
	}

	private void initTitleBar() {
		getHeader().titleText.setText(StringResources.zhang_hao_ji_an_quan);
	}

	/**
	 * @param isLogout 为 true 时在未绑定手机号的情况下弹出提示
	 */
	private void refreshAccountInfo(boolean isLogout) {
		MasterInfo m = LoginSession.getInstance().getMasterInfo();
		// If the auth key is blank, the session's master info is replaced with the row stored for
		// the same user id. Later reads go through LoginSession and see the reloaded record, but
		// the masterInfo field keeps the old object.
		if (StringUtils.isBlank(m.getAuthKey())) {
			LoginSession.getInstance().setMasterInfo(MasterInfoTable.queryByUserId(m.getUserId()));
		}
		
		// The label is "set password" when no password is stored and "change password" otherwise.
		if(StringUtils.isBlank(LoginSession.getInstance().getMasterInfo().getPassword())){
			setPwdView.setText(StringResources.she_zhi_mi_ma);
		}else{
			setPwdView.setText(StringResources.xiu_gai_mi_ma);
		}
		
		userIdItem.setValueNameText(String.valueOf(userId));

		bindPhoneItem.setValueNameText(getBoundPhone());
		// True on the 2201 path and on a successful 2058, where a missing phone number brings up
		// the tip dialog.
		if (isLogout) {
			showPhoneUnboundTip(getBoundPhone());
		}
		// 刷新sina分享绑定
		// 刷新qq分享绑定
		refreshBindStates();
	}

	private void refreshBindStates() {
		MasterInfo masterInfo = LoginSession.getInstance().getMasterInfo();
		// A platform counts as bound when its uid is non-empty.
		updateTencentBind(!TextUtils.isEmpty(masterInfo.getTencentUid()));
		updateSinaBind(!TextUtils.isEmpty(masterInfo.getSinaUid()));
	}

	private void updateSinaBind(boolean bind) {
		sinaBound = bind;
		if (bindSinaItem != null) {
			if (bind) {
				bindSinaItem.setNameIcon(DrawableResources.ic_bind_sina_head);
				// A bound row shows the bound icon and empty text; an unbound row shows the
				// unbound icon and the "not bound" text.
				bindSinaItem.setValueNameText("");
			} else {
				bindSinaItem.setNameIcon(DrawableResources.ic_unbind_sina_head);
				bindSinaItem.setValueNameText(StringResources.wei_bang_ding);
			}
		}
	}

	private void updateTencentBind(boolean bind) {
		tencentBound = bind;
		if (bindTencentItem != null) {
			if (bind) {
				bindTencentItem.setNameIcon(DrawableResources.ic_bind_tencent_head);
				bindTencentItem.setValueNameText("");
			} else {
				bindTencentItem.setNameIcon(DrawableResources.ic_unbind_tencent_head);
				bindTencentItem.setValueNameText(StringResources.wei_bang_ding);
			}
		}
	}
	
	private String getBoundPhone() {
		MasterInfo master_info = LoginSession.getInstance().getMasterInfo();
		String phone = master_info.getPhoneNumber();
		// A null, empty or whitespace-only number becomes the "not bound" text.
		// showPhoneUnboundTip checks for that same text.
		if (phone == null || "".equals(phone.trim())) {
			phone = getString(StringResources.wei_bang_ding);
		}
		return phone;
	}

	/**
	 * 未绑定手机号时弹出提示，已绑定时关闭提示
	 */
	private synchronized void showPhoneUnboundTip(String phoneNumber) {
		// The tip shows for an empty number or the placeholder text. The null check keeps a second
		// dialog from stacking. Once a number is bound the dialog is dismissed and cleared, so it
		// can appear again later.
		if (TextUtils.isEmpty(phoneNumber) || phoneNumber.equals(getString(StringResources.wei_bang_ding))) {
			if (tipDialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(StringResources.ti_shi));
				builder.setMessage(getString(StringResources.ni_hai_mei_you_bang_dsj));
				builder.setPositiveButton(StringResources.wo_zhi_dao_le, null);
				tipDialog = builder.create();
				tipDialog.setCanceledOnTouchOutside(false);
				tipDialog.show();
			}
		} else {
			if (tipDialog != null) {
				tipDialog.dismiss();
				tipDialog = null;
			}
		}
	}

	private void initViews() {
		initUserIdItem();
		initBindPhoneItem();
		initBindItems();
		initGestureItem();
		initSetPwdItem();
		initBlacklistItem();
		// Both platform rows start as "not bound" until refreshBindStates sets their real state.
		bindSinaItem.setValueNameText(StringResources.wei_bang_ding);
		bindTencentItem.setValueNameText(StringResources.wei_bang_ding);
	}

	private void initUserIdItem() {
		userIdItem = (SimpleTextItem) findViewByIdTyped(ViewIds.user_id);
		userIdItem.setOnClickListener(new NoopClickListener(this));
	}

	private void initBindPhoneItem() {
		bindPhoneItem = (SimpleTextItem) findViewByIdTyped(ViewIds.bind_number);
		bindPhoneItem.setOnClickListener(new PhoneBindClickListener(this));
	}

	private void initBindItems() {
		bindSinaItem = (SimpleTextItem) findViewByIdTyped(ViewIds.bind_sina);
		bindSinaItem.setOnClickListener(new WeiboBindClickListener(this));

		bindTencentItem = (SimpleTextItem) findViewByIdTyped(ViewIds.bind_tencent);
		bindTencentItem.setOnClickListener(new QqBindClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (tencent != null) {
			tencent.onActivityResult(requestCode, resultCode, data);
		}
		if (ssoHandler != null) {
			/**
			 * 当以客户端授权时，使用该方式打开
			 */
			ssoHandler.a(requestCode, resultCode, data);
		}
	}

	/**
	 * Asks for the current password in a single-line masked field limited to 20 characters.
	 * Confirm hands the field to ChangePasswordDialogConfirm. Unlike the original-password dialog,
	 * this one is not kept in a field.
	 */
	final void showVerifyPasswordDialog() {
		final EditText currentPwdView = new EditText(this);
		currentPwdView.setSingleLine(true);
		currentPwdView.setTransformationMethod(PasswordTransformationMethod.getInstance());
		InputFilter filter = new InputFilter.LengthFilter(20);
		InputFilter[] filters = { filter };
		currentPwdView.setFilters(filters);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(StringResources.yan_zheng_mi_ma);
		builder.setMessage(StringResources.xu_yan_zheng_nin_de_dlmm);
		builder.setView(currentPwdView);
		builder.setNegativeButton(StringResources.qu_xiao, null);
		builder.setPositiveButton(StringResources.que_ding, new ChangePasswordDialogConfirm(this, currentPwdView));
		builder.show();
	}

	private void initGestureItem() {
		gesturePwdView = (TextView) findViewByIdTyped(ViewIds.gesture_pwd);
		gesturePwdView.setOnClickListener(new MyAccountClickListener(this));
	}
	
	private void initSetPwdItem(){
		setPwdView = (TextView) findViewByIdTyped(ViewIds.set_pwd);
		setPwdView.setOnClickListener(new PasswordClickListener(this));
	}

	private void initBlacklistItem() {
		blacklistView = (TextView) findViewByIdTyped(ViewIds.blacklist);
		blacklistView.setOnClickListener(new BlackListClickListener(this));
	}

	@Override
	protected boolean handleMessage(Message msg) {
		boolean handled = true;
		Bundle bundle = msg.getData();
		// Read for every message. A missing key gives 0, which the 2037, 2039 and 2058 branches
		// treat as success.
		int result = bundle.getInt("KEY_RESULT");
		switch (msg.what) {
		case 2037:
			// 绑定第三方帐号
			int type = bundle.getByte("KEY_TYPE");
			dismissLoadingDialog();
			// Result 0 and 1020014 are both treated as success. For type 4 (Tencent) or 5 (Sina),
			// the ShareManager session for that type is logged out and the row is marked bound.
			// Any other type only shows the success prompt.
			if (result == 0 || result == 1020014) {
				// 刷新界面，绑定成功
				switch (type) {
				case 4:
					ShareManager.getInstance().logout(type);
					updateTencentBind(true);
					break;
				case 5:
					ShareManager.getInstance().logout(type);
					updateSinaBind(true);
					break;
				}
				showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.bang_ding_cheng_gong);
				runDelayedDefault();
				pendingBindType = -1;
				// 2201 is one of the ids registered in onCreate, so when it is delivered here it
				// leads to refreshAccountInfo(true).
				HandlerManager.getInstance().sendEmptyMessage(2201);
			} else if (result == 1020009) {
				if (type == -1) {
					type = pendingBindType;
				}
				String msgLog = "";
				// Types other than 5 and 4 leave the message empty.
				if (type == 5) {
					msgLog = getString(StringResources.ni_de_xin_lang) + getString(StringResources.zhang_hao_yi_jing_bei_bd);
				} else if (type == 4) {
					msgLog = getString(StringResources.ni_de_ten_xun) + getString(StringResources.zhang_hao_yi_jing_bei_bd);
				}
				if (tencent != null && tencent.isSessionValid()) {
					tencent.logout(this);
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(getAppContext());
				builder.setTitle(StringResources.ti_shi);
				builder.setMessage(msgLog);
				builder.setNegativeButton(StringResources.que_ding, new DismissDialogListener(this));
				builder.setCancelable(true);
				builder.show();
				// Logs out whatever type was pending before it is cleared; the type read from the
				// message is not used here.
				ShareManager.getInstance().logout(pendingBindType);
				pendingBindType = -1;
			} else {
				ShareManager.getInstance().logout(pendingBindType);
				showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.bang_ding_shi_bai);
				runDelayedDefault();
				pendingBindType = -1;
			}
			break;
		case 2201:
			// 刷新UI
			refreshAccountInfo(true);
			break;
		case 2039:
			dismissLoadingDialog();
			// Success needs both result 0 and KEY_OP_TYPE 1. Any other combination shows the
			// "wrong password" prompt.
			if (result == 0 && bundle.getInt("KEY_OP_TYPE") == 1) {
				// 验证原密码通过
				int opType = bundle.getInt("KEY_OP_TYPE");
				if (pwdOpType == 1) {
					EditPasswordAct.start(getAppContext(), true, false, false);
				}else if (pwdOpType == 0) {
					// 手势密码逻辑
					startActivity(new Intent(this, GestureSettingAct.class));
					// For an instance of this class the simple name is different, so the screen
					// stays open after starting gesture setup.
					if(this.getClass().getSimpleName().equals("GestureVerifyPwdAct")){
						finish();
					}
				}
			} else {
				// 验证原密码不通过
				showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.mi_ma_cuo_wu);
				runDelayedDefault();
			}

			// Cleared after every 2039 message, pass or fail, so a stale choice is never reused.
			pwdOpType = -1;
			break;
		case 2049:
			// Re-reads master info from the session, then refreshes without the phone tip.
			masterInfo = LoginSession.getInstance().getMasterInfo();
			refreshAccountInfo(false);
			break;
		case 2058:
			// Refreshes only when the result is 0, and may show the phone tip.
			if (result == 0) {
				refreshAccountInfo(true);
			}
			break;
		default:
			// Unknown ids report false, meaning not handled.
			handled = false;
			break;
		}

		return handled;
	}
	
	/**
	 * 验证原密码的对话框
	 */
	final void showVerifyOriginalPwdDialog() {
		// Builds the same masked 20-character input as showVerifyPasswordDialog. This dialog is
		// kept in pwdDialog, and confirm passes the field to PasswordDialogConfirm.
		final EditText currentPwdView = new EditText(this);
		currentPwdView.setSingleLine(true);
		currentPwdView.setTransformationMethod(PasswordTransformationMethod.getInstance());
		InputFilter filter = new InputFilter.LengthFilter(20);
		InputFilter[] filters = { filter };
		currentPwdView.setFilters(filters);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(StringResources.yang_zheng_yuan_mima);
		
		builder.setMessage(StringResources.yang_zheng_mi_ma_ts);
		builder.setView(currentPwdView);
		builder.setNegativeButton(StringResources.qu_xiao, null);
		builder.setPositiveButton(StringResources.que_ding, new PasswordDialogConfirm(this, currentPwdView));
		pwdDialog = builder.show();
	}

}
