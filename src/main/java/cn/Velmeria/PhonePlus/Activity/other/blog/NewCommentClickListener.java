package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class NewCommentClickListener extends ExtendOnClickListener {
    final BlogHomeAct activity;

    NewCommentClickListener(BlogHomeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean loginResult, boolean netResult, boolean stateResult, View v) {
        // Opens the new comment screen only when login and network pass and stateResult is false.
        if (loginResult && netResult && !stateResult) {
            NewCommentAct.start(activity);
        }
    }
}
