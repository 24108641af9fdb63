/*
 * Click handler that clears the SelectFriendsAct search field by setting its text to the empty
 * string.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final SelectFriendsAct activity;

    ClearSearchClickListener(SelectFriendsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
    }
}
