/*
 * Reads pending blog notifies. An empty result shows the empty view on the UI thread; otherwise
 * the list goes to the activity's uploadComments.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.model.BlogNotify;
import cn.Velmeria.PhonePlus.service.ValueTask;
import cn.Velmeria.PhonePlus.service.data.db.BlogNotifyDao;

import java.util.List;

class LoadDraftsTask extends ValueTask<NewCommentAct> {
    final NewCommentAct activity;

    LoadDraftsTask(NewCommentAct activity, NewCommentAct get) {
        super(get);
        this.activity = activity;
    }

    @Override
    public void run() {
        List<BlogNotify> editedComments = BlogNotifyDao.getPendingBlogNotifies();
        NewCommentAct act = get();
        if (act == null) return;

        if (editedComments.size() == 0) {
            ///显示空界面
            act.runOnUiThread(new ShowEmptyDraftsRunnable(this, act));
        } else {
            // uploadComments is called on this task's thread, not through runOnUiThread as the
            // empty branch is.
            act.uploadComments(editedComments);
        }
    }
}
