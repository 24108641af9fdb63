/*
 * A click handler that asks the ChatroomAct to start inviting members, through the
 * ExtendOnClickListener callback that reports network, online and repeat flags.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

/** 邀请会议成员的点击事件 */
class ChatroomActionClickListener extends ExtendOnClickListener {

    final ChatroomAct activity;

    ChatroomActionClickListener(ChatroomAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated,
            View v) {
        // Acts only when repeated is false.
        if (!repeated) {
            // The network and online flags are ignored here.
            activity.inviteMembers();
        }
    }

}
