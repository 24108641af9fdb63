/*
 * Action callback that starts a share through ShareManager on channel 4 with variant 2, using the
 * invite activity's title, content, image and URL.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class InviteFriendsQqZoneListener implements ActionCallback {
    final InviteFriendsAct inviteFriendsAct;

    InviteFriendsQqZoneListener(InviteFriendsAct act) {
        inviteFriendsAct = act;
    }

    @Override
    public void onAction() {
        // shareMode 5 marks this path. It is a separate value from the channel number 4 passed to
        // share.
        inviteFriendsAct.shareMode = 5;
        ShareManager.getInstance().share(inviteFriendsAct, 4, 2, inviteFriendsAct.getShareTitle(), inviteFriendsAct.getShareContent(), inviteFriendsAct.getShareImage(), inviteFriendsAct.getShareUrl(), new InviteFriendsQqZoneCallback(this));
    }
}
