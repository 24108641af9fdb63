package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

/** Title-bar "more" button of {@link FriendDetailAct}: opens the operation list. */
class TitleMoreClickListener implements View.OnClickListener {
    final FriendDetailAct activity;

    TitleMoreClickListener(FriendDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showOperationDialog();
    }
}
