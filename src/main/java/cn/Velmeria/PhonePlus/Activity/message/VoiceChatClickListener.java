/*
 * Starts an outgoing voice call to the activity's user when clicked, throttled through the
 * activity's lastVoiceCallClickTime field.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class VoiceChatClickListener extends ExtendOnClickListener {

    final SingleMessageDetailAct activity;

    VoiceChatClickListener(SingleMessageDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
        // Ignore repeated clicks within one second.
        if (System.currentTimeMillis() - activity.lastVoiceCallClickTime >= 1000) {
            // The timestamp is updated before the state checks, so a click rejected for an ongoing
            // call still restarts the one-second window.
            activity.lastVoiceCallClickTime = System.currentTimeMillis();

            // No call starts while the current call info is in state 4, or when the base listener
            // marks the click as repeated.
            if ((activity.callInfo != null && activity.callInfo.getState() == 4) || repeated) {
                return;
            } else {
                VoiceChatAct.startCall(activity.getAppContext(), 2, activity.userId);
            }
        }
    }
}
