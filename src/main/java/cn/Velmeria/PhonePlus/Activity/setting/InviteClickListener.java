/*
 * Opens the invite screen for the friend captured when the row was bound, passing the friend's
 * name as the "name" extra; the adapter's activity both builds and starts the Intent.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Intent;
import android.view.View;

class InviteClickListener implements View.OnClickListener {
    final FriendsAdapter adapter;
    final FriendInfo friend;

    InviteClickListener(FriendsAdapter adapter, FriendInfo friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, InviteThirdAccountAct.class);
        intent.putExtra("name", friend.name);
        adapter.activity.startActivity(intent);
    }
}
