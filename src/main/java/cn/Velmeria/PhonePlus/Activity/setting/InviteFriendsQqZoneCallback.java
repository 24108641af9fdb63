/*
 * Completion listener given to ShareManager for the share that InviteFriendsQqZoneListener starts;
 * onSelected does nothing for either value of result.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

class InviteFriendsQqZoneCallback implements SelectionListener {
    final InviteFriendsQqZoneListener listener;

    InviteFriendsQqZoneCallback(InviteFriendsQqZoneListener inviteFriendsQqZoneListener) {
        listener = inviteFriendsQqZoneListener;
    }

    @Override
    public void onSelected(boolean result) {

    }
}
