/*
 * Handles the chatroom's main action button. In hang-up mode it leaves the room. Otherwise it uses
 * the activity's speakState: it requests to speak when there is a free speaker seat, or cancels a
 * pending request.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

/** 挂机或申请、取消发言的点击事件 */
class ChatroomMemberInviteClickListener extends ExtendOnClickListener {

    final ChatroomAct activity;

    ChatroomMemberInviteClickListener(ChatroomAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated,
            View v) {
        if (!repeated) {
            // The repeat flag is the only guard; the network and online flags are not checked
            // before leaving.
            if (activity.hangUpMode) { // 挂机
                activity.leaveRoom();
            }
            else {
                // With state 1 a request goes through only while fewer than 8 speakers are listed;
                // with 8 a toast is shown instead. State 2 resets to 0, and any other state does
                // nothing.
                if (activity.speakState == 1) {
                    if (activity.speakers.size() < 8) {
                        activity.setSpeakState(1);
                    }
                    else {// 发言席位已满
                        activity.showToastById(StringResources.gai_fa_yan_cheng_yuan_rsydsxqshzs);
                    }
                }
                else if (activity.speakState == 2) { // 取消发言请求
                    activity.setSpeakState(0);
                }
            }
        }
    }

}
