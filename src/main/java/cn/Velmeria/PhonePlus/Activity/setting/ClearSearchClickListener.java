/*
 * Clear button handler for the friend search box: it empties the text and hides the delete button
 * with GONE, so the button takes no layout space.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final ThirdAccountFriendsAct activity;

    ClearSearchClickListener(ThirdAccountFriendsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEditText.setText("");
        activity.searchDeleteButton.setVisibility(View.GONE);
    }
}
