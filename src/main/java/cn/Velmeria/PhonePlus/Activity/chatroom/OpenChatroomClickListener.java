/*
 * Opens ChatroomAct for the fragment's current groupId on a click that is not a repeat, passing
 * false and two zeros as the remaining arguments.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

// 点击后进入聊天室
class OpenChatroomClickListener extends ExtendOnClickListener {

    final ChatTopFragment fragment;

    OpenChatroomClickListener(ChatTopFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        // Acts only when repeated is false.
        if (!repeated) {
            ChatroomAct.start(fragment.getAppContext(), fragment.groupId, false,
                    0, 0);
        }
    }

}
