/*
 * A click handler that asks the shared ServiceHelper to request missed calls. The owning
 * ChatroomAct is stored but not otherwise used by the click.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

/** 聊天室未接来电的点击事件 */
class ChatroomServiceClickListener extends ExtendOnClickListener {

    final ChatroomAct activity;

    ChatroomServiceClickListener(ChatroomAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated,
            View v) {
        // Acts only when repeated is false.
        if (!repeated) {
            // 申请未接来电
            ServiceHelper.getInstance().requestMissedCalls();
        }
    }

}
