package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.blog.SpaceAct;

/** Blog button (and avatar) of {@link FriendDetailAct}: opens the user's space. */
class BlogClickListener implements View.OnClickListener {
    final FriendDetailAct activity;

    BlogClickListener(FriendDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SpaceAct.start(activity, activity.userId);
    }
}
