/*
 * Confirm handler for the 20-coin deduction dialog: it records analytics event 108 with a confirm
 * label, then asks the invite activity to fetch member info for the stored list position.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.PNApplication;

 class ConfirmClickListener implements DialogInterface.OnClickListener{
	 final ChatroomInviteMemberActEx activity;
	 final int position;
	 
	 ConfirmClickListener(ChatroomInviteMemberActEx act, int pos){
		 activity = act;
		 position = pos;
	 }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		PNApplication.recordEvent("108", "扣除20个金币-“确定”按钮次数");
		activity.fetchMemberInfo(position);
	}
}
