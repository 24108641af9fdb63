/*
 * Stores the receiver-play-voice switch as a Boolean in the secondary preferences on each change.
 * Unlike the night-mode switch, it sends no handler message, so nothing else is notified here.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.widget.CompoundButton;

import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

class ReceiverPlayVoiceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MessageSetAct activity;

    ReceiverPlayVoiceCheckedListener(MessageSetAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_RECEIVER_PLAY_VOICE", Boolean.valueOf(isChecked));
    }
}
