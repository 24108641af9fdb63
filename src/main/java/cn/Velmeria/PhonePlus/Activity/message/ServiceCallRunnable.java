/*
 * When run, saves the activity's userConfig through the UserConfigManager singleton, reading the
 * field at run time.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.service.UserConfigManager;

class ServiceCallRunnable implements Runnable {

    final SingleMessageDetailAct activity;

    ServiceCallRunnable(SingleMessageDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserConfigManager.getInstance().saveUserConfig(activity.userConfig);
    }
}
