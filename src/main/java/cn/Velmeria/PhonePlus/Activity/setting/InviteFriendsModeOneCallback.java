package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

/**
 * Receives the share outcome and takes no action on either value.
 */
class InviteFriendsModeOneCallback implements SelectionListener {
    final InviteFriendsWeChatFriendListener listener;

    InviteFriendsModeOneCallback(InviteFriendsWeChatFriendListener inviteFriendsModeOneListener) {
        listener = inviteFriendsModeOneListener;
    }

    @Override
    public void onSelected(boolean result) {
    }
}
