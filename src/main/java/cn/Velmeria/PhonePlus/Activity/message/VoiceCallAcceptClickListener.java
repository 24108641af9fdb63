/*
 * Each click calls VoiceChatAct.startCall with the activity, the fixed argument 1 and the chat's
 * userId.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;

class VoiceCallAcceptClickListener implements View.OnClickListener {

    final SingleMessageDetailAct activity;

    VoiceCallAcceptClickListener(SingleMessageDetailAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        VoiceChatAct.startCall(activity, 1, activity.userId);
    }
}
