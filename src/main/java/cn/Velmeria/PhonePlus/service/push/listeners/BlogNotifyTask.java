/*
 * Turns a batch of blog thread notifications from the SDK into BlogNotify records on the thread
 * pool, stores them, then reports the pending count and may refresh the commenter name.
 * BlogStateHandler creates it and supplies the static helpers it calls.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import com.ixtetor.jni.STRU_BLOG_THREAD_NOTIFY_INFO;

import cn.Velmeria.PhonePlus.model.BlogNotify;
import cn.Velmeria.PhonePlus.service.data.db.BlogNotifyDao;

import java.util.ArrayList;

/**
 * @ClassName: BlogNotifyTask
 */
class BlogNotifyTask implements Runnable {

    final BlogStateHandler owner;
    final ArrayList notifyList;

    BlogNotifyTask(BlogStateHandler owner, ArrayList list) {
        this.owner = owner;
        notifyList = list;
    }

    @Override
    public void run() {
        // A null list is treated as empty; the insert and the pending-count query still run.
        int size = notifyList == null ? 0 : notifyList.size();
        ArrayList<BlogNotify> list = new ArrayList<BlogNotify>(size);
        BlogNotify notify = null;
        for (int i = 0; i < size; i++) {
            STRU_BLOG_THREAD_NOTIFY_INFO item = (STRU_BLOG_THREAD_NOTIFY_INFO) notifyList.get(i);
            BlogNotify blog = BlogStateHandler.toNotifyItem(item);
            list.add(blog);
            // A later item of type 2 or 4 replaces an earlier one, so a batch triggers at most one
            // name refresh, for the last such item.
            int type = blog.getType();
            if (type == 2 || type == 4) {
                notify = blog;
            }
        }

        BlogNotifyDao.insertBlogNotifies(list);
        int missed = BlogNotifyDao.countPendingBlogNotifies();
        if (missed > 0) {
            BlogStateHandler.notifyBlogCount(missed);
        }
        if (notify != null) {
            BlogStateHandler.refreshNotifyName(notify.getUserId());
        }
    }
}
