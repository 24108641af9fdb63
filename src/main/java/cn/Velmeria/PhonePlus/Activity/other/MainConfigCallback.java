/*
 * On each setOnline call it reloads the app configuration, but only if the default preferences
 * hold a nonzero SDKEY_CONFIG_INFO_TOKEN; the online flag itself is ignored.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.service.AppConfigManager;
import cn.Velmeria.PhonePlus.service.DataService;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;

class MainConfigCallback implements DataService {
    final MainAct mainAct;

    MainConfigCallback(MainAct mainAct) {
        this.mainAct = mainAct;
    }

    @Override
    public void setOnline(boolean online) {
        if (SharedPrefsProvider.getDefaultPrefs().getInt("SDKEY_CONFIG_INFO_TOKEN", 0) != 0) {
            AppConfigManager.getInstance().reload();
        }
    }
}
