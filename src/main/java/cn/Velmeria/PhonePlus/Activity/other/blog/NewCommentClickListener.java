package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class NewCommentClickListener extends ExtendOnClickListener {
    final BlogHomeAct activity;

    NewCommentClickListener(BlogHomeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
        // Opens the new comment screen only with network, online, on a click that is not repeated.
        if (networkAvailable && online && !repeated) {
            NewCommentAct.start(activity);
        }
    }
}
