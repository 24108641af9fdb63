package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

/**
 * 确定按钮点击监听
 */
class SelectDoneClickListener implements View.OnClickListener {
    final BaseSelectFriendsAct activity;

    SelectDoneClickListener(BaseSelectFriendsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the adapter's current selection to onDone.
        activity.onDone(activity.adapter.getSelectedFriends());
    }
}
