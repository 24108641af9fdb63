/*
 * Receives the comment load for NewCommentAct and hands both outcomes to the UI thread. Loaded
 * data goes to ApplyCommentsRunnable, and an error code goes to ShowCommentsErrorRunnable.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.util.SparseArray;
import android.util.SparseIntArray;

import cn.Velmeria.PhonePlus.model.BlogComment;
import cn.Velmeria.PhonePlus.service.http_handlers.AttachmentFlags;

import java.util.ArrayList;
import java.util.List;

class CommentsLoadCallback extends BlogCommentListTask {
    final NewCommentAct activity;

    CommentsLoadCallback(NewCommentAct activity, List comments) {
        super(comments);
        this.activity = activity;
    }

    @Override
    void onCommentsLoaded(ArrayList<BlogComment> newComments,
                          SparseArray<AttachmentFlags> pageHandlers,
                          SparseIntArray pageIndexes) {
        // Both paths post through runOnUiThread because the runnables change the activity's views.
        activity.runOnUiThread(new ApplyCommentsRunnable(this, newComments, pageIndexes, pageHandlers));
    }

    @Override
    public void onErrorCode(int error) {
        activity.runOnUiThread(new ShowCommentsErrorRunnable(this));
    }
}
