/*
 * Click handler that calls NewCommentAct.loadComments and ignores the clicked view.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

class NewCommentSubmitListener implements View.OnClickListener {
    final NewCommentAct activity;

    NewCommentSubmitListener(NewCommentAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadComments();
    }
}
