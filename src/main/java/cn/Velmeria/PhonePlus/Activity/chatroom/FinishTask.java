/*
 * Runnable that dismisses the activity's loading dialog, then finishes ChatroomChangAct.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

class FinishTask implements Runnable{
	final ChatroomChangAct activity;
	
	FinishTask(ChatroomChangAct act){
		activity = act;
	}
	@Override
	public void run() {
		activity.dismissLoadingDialog();
		activity.finish();
	}
}
