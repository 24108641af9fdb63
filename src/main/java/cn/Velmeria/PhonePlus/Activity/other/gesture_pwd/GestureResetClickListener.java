/*
 * Handles the "set again" row in GestureSettingAct. It records an analytics event, clears the
 * owner's ready flag so its listener skips event recording until ready is set again, and opens
 * GestureSetPwdAct.
 */
package cn.Velmeria.PhonePlus.Activity.other.gesture_pwd;

import android.view.View;

import cn.Velmeria.PhonePlus.PNApplication;

/**
 * The listener to reset password
 */
class GestureResetClickListener implements View.OnClickListener {

    final GestureSettingAct owner;

    GestureResetClickListener(GestureSettingAct act) {
        owner = act;
    }

    @Override
    public void onClick(View v) {
        PNApplication.recordEvent("104", "重置手势密码");
        owner.ready = false;
        GestureSetPwdAct.start(owner);
    }
}
