/*
 * Dialog button handler that opens ChatroomChangAct through its start helper, passing the stored
 * room type along with 0 and false.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.Context;
import android.content.DialogInterface;

 final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final int roomType;
	final Context context;
	
	 ExitConfirmListener(Context host,int type) {
		context = host;
		roomType = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ChatroomChangAct.start(context, 0, roomType, false);
	}
}
