package cn.Velmeria.PhonePlus.Activity.other.gesture_pwd;

import android.view.View;
import android.widget.CompoundButton;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.utils.StringUtils;

/**
 * Handles the gesture password switch in GestureSettingAct: opens the set-password
 * screen when no password exists, otherwise stores the switch state.
 */
class GestureSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final GestureSettingAct owner;

    GestureSwitchListener(GestureSettingAct act) {
        owner = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean cur) {
        // goto setPwdAct if no password at all
        if (cur && StringUtils.isBlank(owner.savedPassword)) {
            GestureSetPwdAct.start(owner);
        } else {
            // otherwise store the new switch state
            SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_GESTURE_PASS_SWITCH", cur);
            if (cur) {
                // ready is false for changes made while loading or after a reset, so those are not
                // recorded.
                if (owner.ready) {
                    PNApplication.recordEvent("104", "开启手势密码");
                }
                owner.setPwdLayout.setVisibility(View.VISIBLE);
            } else {
                if (owner.ready) {
                    PNApplication.recordEvent("104", "关闭手势密码");
                }
                owner.setPwdLayout.setVisibility(View.GONE);
            }
        }
        // Set after every change so later user toggles are recorded.
        owner.ready = true;
    }
}
