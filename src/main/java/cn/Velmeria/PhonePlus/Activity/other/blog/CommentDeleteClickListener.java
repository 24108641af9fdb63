/*
 * Per-row delete click handler that forwards the comment it was bound to to the adapter's
 * listener. It does nothing when that listener is null.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

import cn.Velmeria.PhonePlus.model.BlogComment;

class CommentDeleteClickListener implements android.view.View.OnClickListener {
    final BlogCommentAdapter adapter;
    final BlogComment comment;

    CommentDeleteClickListener(BlogCommentAdapter adapter, BlogComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override public void onClick(View v) {
        if (adapter.listener != null) adapter.listener.onDeleteComment(comment);
    }
}
