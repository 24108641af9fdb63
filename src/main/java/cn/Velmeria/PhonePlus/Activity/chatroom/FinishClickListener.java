/*
 * Dialog button handler that finishes the ChatroomCreateActEx it was built with, whichever dialog
 * button it is attached to.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.DialogInterface;

 class FinishClickListener implements DialogInterface.OnClickListener{
	final ChatroomCreateActEx activity;
	
	FinishClickListener(ChatroomCreateActEx act){
		activity = act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
