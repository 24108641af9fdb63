/*
 * Click listener that finishes FriendListAct, closing the friend list screen.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

class FriendListCloseClickListener implements View.OnClickListener {
    final FriendListAct friendListAct;

    FriendListCloseClickListener(FriendListAct act) {
        this.friendListAct = act;
    }

    @Override
    public void onClick(View v) {
        this.friendListAct.finish();
    }
}
