/*
 * A dialog button handler that finishes ChatroomJoinAct, whichever button was pressed.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.DialogInterface;

/** 点击后关闭加入会议的界面 */
class JoinCancelListener implements DialogInterface.OnClickListener {

    final ChatroomJoinAct activity;

    JoinCancelListener(ChatroomJoinAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
