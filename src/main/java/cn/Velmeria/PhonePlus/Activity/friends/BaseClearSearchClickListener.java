/*
 * Click handler that empties the search box of the BaseSelectFriendsAct it was built with by
 * setting its text to the empty string.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

class BaseClearSearchClickListener implements View.OnClickListener {
    final BaseSelectFriendsAct activity;

    BaseClearSearchClickListener(BaseSelectFriendsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
    }
}
