/*
 * Dialog listener for NewFriendsAct: choosing item 0 calls loadUnreadCount. Any other value,
 * including the negative values used for dialog buttons, is ignored.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.DialogInterface;

class NewFriendsConfirmListener implements DialogInterface.OnClickListener {
    final NewFriendsAct newFriendsAct;

    NewFriendsConfirmListener(NewFriendsAct act) {
        this.newFriendsAct = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                this.newFriendsAct.loadUnreadCount();
                break;
            default:
                break;
        }
    }
}
