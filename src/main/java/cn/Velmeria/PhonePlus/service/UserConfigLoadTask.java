/*
 * Reloads one user's config on a pool thread and hands it to waiting callbacks. run drops the
 * cached entry so that getUserConfig rebuilds it from the database. It then takes the holder list
 * registered under the user id in the manager's userConfigs and removes it from the array. Each
 * non-null holder's callback is called with the request type, the config and the holder's
 * referent.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.UserConfig;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;

import java.util.List;

class UserConfigLoadTask implements Runnable {
    final UserConfigManager owner;
    final int userId;
    final int requestType;

    UserConfigLoadTask(UserConfigManager s_LopUserMatchCallback, int uid, int callbackType)
    {
        owner = s_LopUserMatchCallback;
        userId = uid;
        requestType = callbackType;
    }

    @Override
    public void run()
    {
        CacheManager.getInstance().getUserConfigCache().remove(Integer.valueOf(userId));
        UserConfig userconfig = owner.getUserConfig(userId);
        List list = (List)owner.userConfigs.get(userId);
        if(list != null)
        {
            owner.userConfigs.remove(userId);
            int i = list.size();
            for(int j = 0; j < i; j++)
            {
                WeakCallbackHolder holder = (WeakCallbackHolder)list.get(j);
                if(holder != null)
                {
                    holder.callback.onUserConfigLoaded(requestType, userconfig, holder.getReferent());
                }
            }

        }
    }
}
