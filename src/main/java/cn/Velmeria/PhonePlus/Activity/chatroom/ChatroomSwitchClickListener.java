package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

/** 点击后禁用聊天室的控件 */
class ChatroomSwitchClickListener extends ExtendOnClickListener {

    final ChatroomAct activity;

    ChatroomSwitchClickListener(ChatroomAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated,
            View v) {
        // Acts only when repeated is false; the controls are disabled and stay so here.
        if (!repeated) {
            activity.setControlsEnabled(false);
        }
    }

}
