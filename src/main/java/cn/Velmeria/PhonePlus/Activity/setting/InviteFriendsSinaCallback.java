/*
 * Completion listener given to ShareManager for the share that InviteFriendsSinaListener starts;
 * onSelected does nothing for either value of result.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

class InviteFriendsSinaCallback implements SelectionListener {
    final InviteFriendsSinaListener listener;

    InviteFriendsSinaCallback(InviteFriendsSinaListener inviteFriendsSinaListener) {
        listener = inviteFriendsSinaListener;
    }

    @Override
    public void onSelected(boolean result) {
    }
}
