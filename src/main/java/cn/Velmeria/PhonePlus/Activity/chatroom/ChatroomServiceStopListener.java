/*
 * A click handler that asks the shared ServiceHelper to request a message backup. The ChatroomAct
 * reference is stored but not used by the click.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

/** 聊天室消息备份的单击事件 */
class ChatroomServiceStopListener extends ExtendOnClickListener {

    final ChatroomAct activity;

    ChatroomServiceStopListener(ChatroomAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated,
            View v) {
        // Acts only when repeated is false.
        if (!repeated) {
            ServiceHelper.getInstance().requestMessageBackup();
        }
    }

}
