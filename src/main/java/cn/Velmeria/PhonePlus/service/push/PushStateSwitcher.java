/*
 * Adds save-and-restore to AudioStateModel's state: saveAndReset remembers the current state and
 * switches to "reset", and restore reapplies the remembered one and clears it to "NONE".
 */
package cn.Velmeria.PhonePlus.service.push;

import android.content.Context;

import cn.velmeria.phoneplus.audioadapter.model.AudioStateModel;

/**
 * 推送保持状态
 */

public class PushStateSwitcher extends AudioStateModel {

    private String currentState = "NONE";
    private String savedState = "NONE";

    final PushManager pushManager;

    public PushStateSwitcher(PushManager pushManager, Context context, int streamType) {
        super(context, streamType);
        this.pushManager = pushManager;
    }

    /**
     * "NONE" is never passed on; it becomes "reset", so restore without a prior save also resets.
     */
    @Override
    public void setState(String strState) {

        currentState = strState;

        if("NONE".equals(strState)) {
            currentState  = "reset";
        }

        super.setState(currentState);

    }

    public void saveAndReset() {
        savedState = currentState;
        setState("reset");
    }

    public void restore() {
        setState(savedState);
        savedState = "NONE";
    }

    public String getSavedState() {
        return savedState;
    }

}
