/*
 * Enters the meeting on PhoneMeetingReceiveAct when the view is clicked.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.view.View;

// 进入会议的点击事件处理
class PhoneMeetingClickListener implements View.OnClickListener {

    final PhoneMeetingReceiveAct activity;

    PhoneMeetingClickListener(PhoneMeetingReceiveAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.enterMeeting();
    }

}
