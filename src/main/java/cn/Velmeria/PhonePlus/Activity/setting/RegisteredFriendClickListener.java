/*
 * Click listener that FriendsAdapter sets on the add button of registered friends' rows; it holds
 * that adapter.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

class RegisteredFriendClickListener implements View.OnClickListener {
    final FriendsAdapter adapter;

    RegisteredFriendClickListener(FriendsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
