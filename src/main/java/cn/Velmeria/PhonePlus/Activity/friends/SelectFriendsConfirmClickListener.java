/*
 * Confirm listener that passes the adapter's selected friends to
 * SelectFriendsAct.onFriendsSelected. When no adapter is set yet it passes an empty list, so the
 * callback never receives null from here.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

import java.util.ArrayList;

class SelectFriendsConfirmClickListener implements View.OnClickListener {
    final SelectFriendsAct selectFriendsAct;

    SelectFriendsConfirmClickListener(SelectFriendsAct act) {
        this.selectFriendsAct = act;
    }

    @Override
    public void onClick(View v) {
        this.selectFriendsAct.onFriendsSelected(this.selectFriendsAct.adapter != null ? this.selectFriendsAct.adapter.getSelectedFriends() : new ArrayList());
    }
}
