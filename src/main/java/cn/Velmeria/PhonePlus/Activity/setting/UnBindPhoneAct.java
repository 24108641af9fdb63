/*
 * Screen that shows the phone number bound to the signed-in account and offers to unbind it.
 * Tapping the unbind row goes to UnBindPhoneClickListener. showPasswordDialog collects a password
 * of at most 20 characters and hands it to UnBindPhoneConfirmListener. Replies arrive as messages
 * 2050 and 2039, and handleMessage then finishes, opens BindPhoneAct or shows a failure prompt.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;

/**
 * 功能: 解除手机绑定
 */
public class UnBindPhoneAct extends BaseActivity {
	String boundPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_unbind_phone);
		// Registers the two message ids that handleMessage switches on.
		registerMessageIds(2050, 2039);
		ItemViewHolder mHolder = getHeader();
		mHolder.titleText.setText(StringResources.bang_ding_shou_ji_hao);
		((TextView) findViewById(ViewIds.alreadybind_text_username_tips)).setText(getString(StringResources.bang_ding_shou_ji_hao));
		((TextView) findViewById(ViewIds.alreadybind_text_username)).setText(LoginSession.getInstance().getMasterInfo()
				.getPhoneNumber());
		if (mHolder != null) {
			mHolder.leftImage.setOnClickListener(new UnBindPhoneCloseListener(this));
		}
		findViewById(ViewIds.alreadybind_text_unbindRl).setOnClickListener(new UnBindPhoneClickListener(this));
	}


	final void showPasswordDialog() {
		final EditText passwdEdit = new EditText(this);
		passwdEdit.setSingleLine();
		passwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// LengthFilter(20) caps input at 20 characters, so a 21st keystroke is dropped.
		passwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(StringResources.yang_zheng_yuan_mima);
		builder.setMessage(StringResources.wei_bao_zheng_ni_de_zhaqggbdhm);
		builder.setView(passwdEdit);
		// A null listener lets the negative button just dismiss the dialog.
		builder.setNegativeButton(StringResources.qu_xiao, null);
		builder.setPositiveButton(StringResources.que_ding, new UnBindPhoneConfirmListener(this, passwdEdit));
		builder.show();
	}

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		// A missing KEY_RESULT gives -1, which both checks against 0 below treat as failure.
		int result = data.getInt("KEY_RESULT", -1);
		boolean handled = true;
		switch (msg.what) {
		case 2050:
			if (result == 0) {
				// On success, message 2201 is sent through HandlerManager before the screen
				// finishes.
				HandlerManager.getInstance().sendEmptyMessage(2201);
				finish();
			} else {
				showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.jie_chu_bang_ding_shi_bai);
				runDelayedDefault();
			}
			break;
		case 2039:
			dismissLoadingDialog();
			// Both a 0 result and KEY_OP_TYPE 1 are needed. An absent KEY_OP_TYPE reads as 0, so
			// that case falls through to the wrong-password prompt.
			if (result == 0 && data.getInt("KEY_OP_TYPE") == 1) {
				BindPhoneAct.start(this, boundPhone);
			} else {
				showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.mi_ma_cuo_wu);
				runDelayedDefault();
			}
			break;
		default:
			// Returning false leaves ids other than 2050 and 2039 unhandled here.
			handled = false;
			break;
		}
		return handled;
	}

}
