/*
 * Click listener on the new-friends screen that starts FindAct from NewFriendsAct with an explicit
 * intent.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.Intent;
import android.view.View;

class NewFriendsFindClickListener implements View.OnClickListener {
    final NewFriendsAct newFriendsAct;

    NewFriendsFindClickListener(NewFriendsAct act) {
        this.newFriendsAct = act;
    }

    @Override
    public void onClick(View v) {
        this.newFriendsAct.startActivity(new Intent(this.newFriendsAct, FindAct.class));
    }
}
