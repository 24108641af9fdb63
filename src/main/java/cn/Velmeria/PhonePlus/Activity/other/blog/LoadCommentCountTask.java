/*
 * Counts pending blog notifications off the UI thread and posts the number to
 * UpdateCommentCountRunnable.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.service.ValueTask;
import cn.Velmeria.PhonePlus.service.data.db.BlogNotifyDao;

class LoadCommentCountTask extends ValueTask<BlogHomeAct> {
    final BlogHomeAct activity;

    LoadCommentCountTask(BlogHomeAct activity, BlogHomeAct get) {
        super(get);
        this.activity = activity;
    }

    @Override
    public void run() {
        // The count is read before the activity is checked, so the query runs even when no UI
        // update follows.
        int count = BlogNotifyDao.countPendingBlogNotifies();
        BlogHomeAct act = get();
        if (act != null) {
            act.runOnUiThread(new UpdateCommentCountRunnable(this, count, act));
        }
    }
}
