package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.call.CalllandAct;
import cn.Velmeria.PhonePlus.service.VoIPCallService;

/**
 * A tap on the voice bar of a {@link BaseAct} returns to the phone call in progress.
 */
class VoiceBarClickListener implements View.OnClickListener {
    final BaseAct act;

    VoiceBarClickListener(BaseAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        if (VoIPCallService.isCalling()) {
            CalllandAct.launchCallFromApp();
        }
    }
}
