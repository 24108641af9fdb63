/*
 * The timer task that startCountdown runs every 900 ms. While seconds remain, it posts the
 * formatted remaining time with the group type and takes off one second. Once countdownSeconds is
 * zero or below, it cancels the timer, reports leave code 3 and resets the room. The leave report
 * comes before resetRoom so it still carries the group fields.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.os.Bundle;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    CountdownTask() {
        super();
    }

    @Override
    public void run() {
        if(ChatRoomManager.countdownSeconds > 0) {
            Bundle data = new Bundle();
            data.putString("KEY_TIME", ChatRoomManager.formatDuration(ChatRoomManager.countdownSeconds));
            data.putInt("KEY_GROUP_TYPE", ChatRoomManager.groupType);
            PushManager.getInstance().sendMessage(1000036, data);
            --ChatRoomManager.countdownSeconds;
        }
        else {
            ChatRoomManager.countdownTimer.cancel();
            ChatRoomManager.notifyLeaveRoom(3);
            ChatRoomManager.resetRoom();
        }
    }
}
