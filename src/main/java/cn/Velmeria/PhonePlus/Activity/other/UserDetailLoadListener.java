/*
 * Callback for a Tencent login profile load that fills CompleteUserDetailAct with the third-party
 * nickname and avatar URL.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.callbacks.MapResultCallback;
import cn.Velmeria.PhonePlus.service.contact.TencentManager;

import java.util.Map;

class UserDetailLoadListener implements MapResultCallback
{
    final CompleteUserDetailAct activity;

    UserDetailLoadListener(CompleteUserDetailAct act)
    {
        super();
        activity = act;
    }

    @Override
    public final void onMapLoaded(Map<String, String> map)
    {
        // The loading dialog is dismissed before the map is checked.
        activity.dismissLoadingDialog();
        if (map.size() != 0)
        {
            // The values come from TencentManager's static fields, not from the map. A non-empty
            // map only triggers the copy.
            activity.thirdPartyNickname = TencentManager.nickname;
            activity.thirdPartyAvatarUrl = TencentManager.avatarUrl;
            activity.applyThirdPartyInfo();
        }
    }

}
