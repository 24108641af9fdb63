package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

import cn.Velmeria.PhonePlus.service.CallLauncher;

/** Free-call button (and phone row) of {@link FriendDetailAct}: calls the user through the app's call flow. */
class CallClickListener implements View.OnClickListener {
    final FriendDetailAct activity;

    CallClickListener(FriendDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String tel = activity.userDetail == null ? null : activity.userDetail.getTel();
        String name = activity.userDetail == null ? null : activity.userDetail.getName();
        CallLauncher.call(activity, activity.userId, tel, name);
    }
}
