/*
 * Dialog button listener that closes the group detail activity for any button, since the which
 * argument is never read.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener{
	final GroupMessageDetailAct activity;
	FinishOnClickListener(GroupMessageDetailAct activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
