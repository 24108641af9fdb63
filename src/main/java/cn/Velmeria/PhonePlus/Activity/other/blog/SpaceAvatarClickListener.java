/*
 * Opens the avatar preview for the space's user, passing the clicked view and the user's publish
 * directory. The token is 0 while userDetail is still null.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.setting.AvatarPreViewAct;
import cn.Velmeria.PhonePlus.service.SdCardManager;

class SpaceAvatarClickListener implements View.OnClickListener {
    final SpaceAct activity;

    SpaceAvatarClickListener(SpaceAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        AvatarPreViewAct.start(activity.asBaseActivity(), activity.userId,
                view, SdCardManager
                        .getPublishDirPath(activity.userId),
                activity.userDetail == null ? 0 : activity.userDetail.getToken());
    }
}
