/*
 * Applies a finished comment load on the UI thread. CommentsLoadCallback posts it with the loaded
 * list, the per-page counts and the per-page handlers. run then either puts a new
 * NewCommentAdapter on the list or falls back to the activity's empty view.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;

class ApplyCommentsRunnable implements Runnable {
    final CommentsLoadCallback callback;
    final ArrayList comments;
    final SparseIntArray pageIndexes;
    final SparseArray pageHandlers;

    ApplyCommentsRunnable(CommentsLoadCallback callback, ArrayList comments, SparseIntArray pageIndexes,
                          SparseArray pageHandlers) {
        this.callback = callback;
        this.comments = comments;
        this.pageIndexes = pageIndexes;
        this.pageHandlers = pageHandlers;
    }

    @Override
    public void run() {
        // The loading dialog is dismissed in both branches. A null or empty result shows the empty
        // view.
        callback.activity.dismissLoadingDialog();
        if (comments == null || comments.size() == 0) {
            callback.activity.showEmpty();
        } else {
            // The page index map is stored on the activity as replyCounts, next to the adapter
            // built from the same load.
            callback.activity.replyCounts = pageIndexes;
            callback.activity.listView.setAdapter(new NewCommentAdapter(callback.activity, comments, pageHandlers));
        }
    }
}
