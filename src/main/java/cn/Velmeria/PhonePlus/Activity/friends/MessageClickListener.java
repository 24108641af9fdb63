package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.message.SingleMessageDetailAct;

/** Free-message button of {@link FriendDetailAct}: opens the one-to-one conversation. */
class MessageClickListener implements View.OnClickListener {
    final FriendDetailAct activity;

    MessageClickListener(FriendDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SingleMessageDetailAct.start(activity, activity.userId);
    }
}
