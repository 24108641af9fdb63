/*
 * Handles a prompt dialog button. It dismisses the dialog, and if the login-tip flag is set it
 * shows a progress prompt and logs out. For type 1020026 it then starts a phone binding with the
 * session's stored password and number, and opens the verification screen.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.Context;
import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.setting.BindPhoneVerifyAct;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class PhoneBindDialogListener implements DialogInterface.OnClickListener {
	final BaseActivity owner;
	final int type;
	final Context context;

	PhoneBindDialogListener(BaseActivity owner, int type, Context context) {
		this.owner = owner;
		this.type = type;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (BaseActivity.sShowLoginTip) {
			owner.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, 0);
			ServiceHelper.getInstance().logout();
		}
		if (type == 1020026) {
			MasterInfo masterInfo = LoginSession.getInstance().getMasterInfo();
			// The session must hold master info when type is 1020026, since a null here would
			// throw before the verification screen opens.
			ServiceHelper.getInstance().bindPhoneNumber(masterInfo.getPassword(), masterInfo.getPhoneNumber());
			BindPhoneVerifyAct.startForVerifyText(context);
		}
	}
}
