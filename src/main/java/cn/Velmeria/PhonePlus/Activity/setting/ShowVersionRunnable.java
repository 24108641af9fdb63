/*
 * Shows the update dialog for the Version stored under KEY_ASSIST in the given Bundle, using the
 * settings activity's app context; a missing key passes null to createUpdateDialog.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.Version;
import cn.Velmeria.PhonePlus.service.VersionManager;

class ShowVersionRunnable implements Runnable {
    final SettingAct activity;
    final Bundle args;

    ShowVersionRunnable(SettingAct activity, Bundle args) {
        this.activity = activity;
        this.args = args;
    }

    @Override
    public void run() {
        VersionManager.createUpdateDialog(activity.getAppContext(), (Version) args.getSerializable("KEY_ASSIST"));
    }
}
