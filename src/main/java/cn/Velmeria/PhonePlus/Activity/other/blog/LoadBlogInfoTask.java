/*
 * Background task that clears stored blog notifications and cancels the matching system
 * notification when any were cleared. It then posts UpdateBlogUiRunnable to re-enable the clear
 * control.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.service.NotificationHelper;
import cn.Velmeria.PhonePlus.service.ValueTask;
import cn.Velmeria.PhonePlus.service.data.db.BlogNotifyDao;

class LoadBlogInfoTask extends ValueTask<BlogHomeAct> {
    final ReloadClickListener clickListener;

    LoadBlogInfoTask(ReloadClickListener clickListener, BlogHomeAct activity) {
        super(activity);
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        boolean has = BlogNotifyDao.clearBlogNotifies();
        if (has) NotificationHelper.cancelNotification(4102);
        ///更新界面
        BlogHomeAct act = get();
        if (act != null) act.runOnUiThread(new UpdateBlogUiRunnable(this, act, has));
    }
}
