package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

/**
 * Receives the share outcome and takes no action on either value.
 */
class InviteFriendsModeTwoCallback implements SelectionListener {
    final InviteFriendsWeChatMomentsListener listener;

    InviteFriendsModeTwoCallback(InviteFriendsWeChatMomentsListener inviteFriendsModeTwoListener) {
        listener = inviteFriendsModeTwoListener;
    }

    @Override
    public void onSelected(boolean result) {
    }
}
