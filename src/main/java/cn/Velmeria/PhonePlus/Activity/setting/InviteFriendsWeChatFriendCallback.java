/*
 * Completion listener given to ShareManager for the share that InviteFriendsWeChatFriendListener
 * starts; onSelected does nothing for either value of result.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

class InviteFriendsWeChatFriendCallback implements SelectionListener {
    final InviteFriendsWeChatFriendListener listener;

    InviteFriendsWeChatFriendCallback(InviteFriendsWeChatFriendListener inviteFriendsWeChatFriendListener) {
        listener = inviteFriendsWeChatFriendListener;
    }

    @Override
    public void onSelected(boolean result) {
    }
}
