/*
 * Callback for a Weibo profile load that fills CompleteUserDetailAct with the third-party screen
 * name and avatar URL.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.callbacks.MapResultCallback;
import cn.Velmeria.PhonePlus.service.contact.WeiboManager;

import java.util.Map;

class UserDetailSaveListener implements MapResultCallback
{
    final CompleteUserDetailAct activity;

    UserDetailSaveListener(CompleteUserDetailAct act)
    {
        super();
        activity = act;
    }

    @Override
    public final void onMapLoaded(Map<String, String> map)
    {
        // The loading dialog is dismissed whether or not data arrived.
        activity.dismissLoadingDialog();
        if (map.size() != 0)
        {
            // The values come from WeiboManager's static fields. The map's size only decides
            // whether they are applied.
            activity.thirdPartyNickname = WeiboManager.screenName;
            activity.thirdPartyAvatarUrl = WeiboManager.avatarUrl;
            activity.applyThirdPartyInfo();
        }
    }

}
