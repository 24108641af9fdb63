package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.service.DataService;

/**
 * Runs once both services are bound: loads the last user's data (or old-version data) so that
 * the splash either opens the tab screen or shows the guide.
 */
class MainStateCallback implements DataService {
    final MainAct mainAct;

    MainStateCallback(MainAct mainAct) {
        this.mainAct = mainAct;
    }

    @Override
    public void setOnline(boolean online) {
        mainAct.migrateLegacyData();
    }
}
