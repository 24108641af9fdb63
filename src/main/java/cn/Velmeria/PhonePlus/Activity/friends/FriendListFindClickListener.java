/*
 * Click listener that starts FindAct from FriendListAct with an explicit intent, without finishing
 * the friend list.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.Intent;
import android.view.View;

class FriendListFindClickListener implements View.OnClickListener {
    final FriendListAct friendListAct;

    FriendListFindClickListener(FriendListAct act) {
        this.friendListAct = act;
    }

    @Override
    public void onClick(View v) {
        this.friendListAct.startActivity(new Intent(this.friendListAct, FindAct.class));
    }
}
