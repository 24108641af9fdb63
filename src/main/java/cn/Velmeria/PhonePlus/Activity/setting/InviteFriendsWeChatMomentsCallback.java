/*
 * Completion listener given to ShareManager for the share that InviteFriendsWeChatMomentsListener
 * starts; onSelected does nothing for either value of result, true or false.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

class InviteFriendsWeChatMomentsCallback implements SelectionListener {
    final InviteFriendsWeChatMomentsListener listener;

    InviteFriendsWeChatMomentsCallback(InviteFriendsWeChatMomentsListener inviteFriendsWeChatMomentsListener) {
        listener = inviteFriendsWeChatMomentsListener;
    }

    @Override
    public void onSelected(boolean result) {
    }
}
