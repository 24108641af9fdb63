/*
 * Action callback that opens PhoneContactAct through the invite activity's openActivity when it
 * fires; it keeps nothing beyond the activity reference.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.ActionCallback;

class InviteFriendsContactsListener implements ActionCallback {
    final InviteFriendsAct inviteFriendsAct;

    InviteFriendsContactsListener(InviteFriendsAct act) {
        inviteFriendsAct = act;
    }

    @Override
    public void onAction() {
        inviteFriendsAct.openActivity(PhoneContactAct.class);
    }
}
