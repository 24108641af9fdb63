/*
 * Handles the positive button of the verification dialog built by CallLauncher. It asks the
 * service to bind the logged-in user's stored password and phone number, then opens the screen
 * that waits for the verification text.
 */
package cn.Velmeria.PhonePlus.service;

import android.content.Context;
import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.setting.BindPhoneVerifyAct;
import cn.Velmeria.PhonePlus.model.MasterInfo;

final class BindPhoneClickListener implements DialogInterface.OnClickListener
{
	final Context context;

	BindPhoneClickListener(Context context)
	{
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{

		MasterInfo master = LoginSession.getInstance().getMasterInfo();
		ServiceHelper.getInstance().bindPhoneNumber(master.getPassword(), master.getPhoneNumber());
		BindPhoneVerifyAct.startForVerifyText(context);

	}

}
