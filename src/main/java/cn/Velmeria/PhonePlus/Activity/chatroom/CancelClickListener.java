/*
 * Records analytics event 108, labelled as a cancel tap on the 20-coin deduction prompt, whenever
 * this dialog button is clicked.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.PNApplication;

 class CancelClickListener implements DialogInterface.OnClickListener{
	 final ChatroomInviteMemberActEx activity;
	 
	 CancelClickListener(ChatroomInviteMemberActEx act){
		 activity = act;
	 }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		PNApplication.recordEvent("108", "扣除20个金币-”取消”按钮次数");
	}
}
