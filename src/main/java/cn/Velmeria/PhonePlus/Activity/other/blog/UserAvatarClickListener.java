/*
 * Per-row avatar click handler that passes the bound user id to the adapter's listener. A null
 * listener makes the click do nothing.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

class UserAvatarClickListener implements android.view.View.OnClickListener {
    final BlogCommentAdapter adapter;
    final int userId;

    UserAvatarClickListener(BlogCommentAdapter adapter, int userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override public void onClick(View v) {
        if (adapter.listener != null) adapter.listener.onAvatarClick(userId);
    }
}
