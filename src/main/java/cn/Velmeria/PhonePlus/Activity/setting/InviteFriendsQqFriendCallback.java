/*
 * Completion listener given to ShareManager for the share that InviteFriendsQqFriendListener
 * starts; onSelected does nothing for either value of result.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

class InviteFriendsQqFriendCallback implements SelectionListener {
    final InviteFriendsQqFriendListener listener;

    InviteFriendsQqFriendCallback(InviteFriendsQqFriendListener inviteFriendsQqFriendListener) {
        listener = inviteFriendsQqFriendListener;
    }

    @Override
    public void onSelected(boolean result) {
    }
}
