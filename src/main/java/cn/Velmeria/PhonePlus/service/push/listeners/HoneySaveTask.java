/*
 * Saves a user honey record through the provider, then puts it in the bundle under KEY_USERHONEY
 * and sends message 3000050 through PushManager.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.UserHoney;
import cn.Velmeria.PhonePlus.service.data.db.UserHoneyDao;
import cn.Velmeria.PhonePlus.service.push.PushManager;

class HoneySaveTask implements Runnable {

    final LoginEventListener owner;
    final UserHoney userHoney;
    final Bundle bundle;

    HoneySaveTask(LoginEventListener owner, UserHoney userHoney, Bundle bundle) {
        this.owner = owner;
        this.userHoney = userHoney;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        UserHoneyDao.insertViaProvider(userHoney);
        // The record is written before the message goes out.
        bundle.putSerializable("KEY_USERHONEY", userHoney);
        PushManager.getInstance().sendMessage(3000050, bundle);
    }
}
