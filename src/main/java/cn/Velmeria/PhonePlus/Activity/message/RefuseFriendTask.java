/*
 * Background save of the refuse-friend-request flag. It sets the flag to 1 on the activity's user
 * config and on the cached config for the same userId, puts the userId on the activity's config
 * and writes it through UserConfigDao. An exception is logged, and if it comes earlier the write
 * is skipped.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.data.db.UserConfigDao;
import cn.Velmeria.PhonePlus.utils.Logger;

class RefuseFriendTask implements Runnable {

    final RefuseFriendClickListener listener;
    RefuseFriendTask(RefuseFriendClickListener clickListener) {
        listener = clickListener;
    }

    @Override
    public void run() {
        try {
            listener.activity.userConfig.setIsRefuseFriendRq(1);

            UserConfig tConfig = CacheManager.getInstance().getUserConfigCache().get(listener.activity.userId);
            tConfig.setIsRefuseFriendRq(1);
            listener.activity.userConfig.setUserId(listener.activity.userId);
            UserConfigDao.insertViaProvider(listener.activity.userConfig);
        } catch (Exception e) {
            Logger.logInfo(" TUserConfig.replace", e);
        }
    }
}
