/*
 * Background work for DeleteChatClickListener. It removes the new-friend entries for the chat's
 * user and sends message code 2068 through HandlerManager. It then sets the refuse-friend-request
 * flag to 1 on the activity's config and on the cached config, and saves the activity's config
 * through the provider.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;
import cn.Velmeria.PhonePlus.service.data.db.UserConfigDao;
import cn.Velmeria.PhonePlus.utils.Logger;

class DeleteChatTask implements Runnable {

    final DeleteChatClickListener listener;

    DeleteChatTask(DeleteChatClickListener clickListener) {
        listener = clickListener;
    }

    @Override
    public void run() {
        NewFriendTable.deleteNewFriendForUser(listener.activity.userId);
        HandlerManager.getInstance().sendEmptyMessage(2068);
        try {
            listener.activity.userConfig.setIsRefuseFriendRq(1);

            // If the cache lookup throws or yields null, the exception is only logged below and
            // the provider save does not run.
            UserConfig tConfig = CacheManager.getInstance().getUserConfigCache().get(listener.activity.userId);
            tConfig.setIsRefuseFriendRq(1);
            listener.activity.userConfig.setUserId(listener.activity.userId);
            UserConfigDao.insertViaProvider(listener.activity.userConfig);
        } catch (Exception e) {
            Logger.logInfo(" TUserConfig.replace", e);
        }
    }
}
