/*
 * Hangs up the meeting on PhoneMeetingReceiveAct, passing true, when the view is clicked.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.view.View;

// 挂断会议的点击事件处理
class PhoneMeetingCloseListener implements View.OnClickListener {

    final PhoneMeetingReceiveAct activity;

    PhoneMeetingCloseListener(PhoneMeetingReceiveAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hangUpMeeting(true);
    }

}
