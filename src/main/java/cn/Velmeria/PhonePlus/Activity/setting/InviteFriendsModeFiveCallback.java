package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

/**
 * Receives the share outcome and takes no action on either value.
 */
class InviteFriendsModeFiveCallback implements SelectionListener {
    final InviteFriendsQqZoneListener listener;

    InviteFriendsModeFiveCallback(InviteFriendsQqZoneListener inviteFriendsModeFiveListener) {
        listener = inviteFriendsModeFiveListener;
    }

    @Override
    public void onSelected(boolean result) {

    }
}
