/*
 * Saves the call-land switch in two stores on every toggle. It writes an int, 1 or 0, under
 * SDKEY_CALL_LAND_TYPE in the secondary prefs and a boolean under SDKEY_USE_CALL_BACK in the
 * current user's prefs. It then records event 104 with a label chosen by the new state.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;

class CallLandCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final CallLandSettingAct activity;

    CallLandCheckedListener(CallLandSettingAct callLandSettingAct) {
        activity = callLandSettingAct;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        SharedPreferences.Editor edit;
        // Checked true stores 1 here and true below; false stores 0 and false.
        SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_CALL_LAND_TYPE", Integer.valueOf(checked ? 1 : 0));
        edit = SharedPrefsProvider.getCurrentUserPrefs().edit();
        edit.putBoolean("SDKEY_USE_CALL_BACK", checked);
        // apply writes to disk asynchronously, so the boolean may not be persisted yet when the
        // event is recorded.
        edit.apply();
        // Each of the two branches sends the same event id with a different fixed label.
        if (checked) {
            PNApplication.recordEvent("104", "\u5f00\u542f\u56de\u62e8\u6b21\u6570");
        } else {
            PNApplication.recordEvent("104", "\u5173\u95ed\u56de\u62e8\u6b21\u6570");
        }
    }
}
