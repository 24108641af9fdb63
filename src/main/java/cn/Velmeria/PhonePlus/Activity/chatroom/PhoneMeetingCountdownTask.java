/*
 * A timer task that counts the activity's ringSeconds down once per run and hangs up the meeting
 * once it reaches 0.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import java.util.TimerTask;

// 手机会议的响铃倒计时，超时则退出会议
class PhoneMeetingCountdownTask extends TimerTask {

    final PhoneMeetingReceiveAct activity;

    PhoneMeetingCountdownTask(PhoneMeetingReceiveAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starting from 3, runs one to three lower it to 0, and the fourth run hangs up.
        if (activity.ringSeconds > 0) {
            activity.ringSeconds--;
        }
        else {
            activity.hangUpMeeting(true);
        }
    }

}
