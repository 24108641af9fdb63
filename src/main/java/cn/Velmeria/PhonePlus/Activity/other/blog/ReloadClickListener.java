/*
 * Disables the notify clear control, then clears notifications on a pool thread through
 * LoadBlogInfoTask. The control stays disabled until UpdateBlogUiRunnable re-enables it, so repeat
 * taps cannot queue the task meanwhile.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

import cn.Velmeria.PhonePlus.service.ThreadPoolManager;

/**
 * 点击清除新评论提醒
 */
class ReloadClickListener implements View.OnClickListener {
    final BlogHomeAct activity;

    ReloadClickListener(BlogHomeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.notifyCleaner.setEnabled(false);
        ///清空新评论提醒
        ThreadPoolManager.getInstance().submitTask(new LoadBlogInfoTask(this, activity));
    }
}
