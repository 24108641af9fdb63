/*
 * Switches the blacklist screen between its empty view and its list once loading is done. For a
 * non-empty list, it builds a BlackListAdapter over the friends and makes the activity the
 * adapter's listener.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

import cn.Velmeria.PhonePlus.adapter.BlackListAdapter;

class BlackListUiUpdater implements Runnable {

    final BlackListLoadTask task;
    final BlackListAct activity;

    BlackListUiUpdater(BlackListLoadTask blackListLoadTask, BlackListAct blackListAct) {
        this.task = blackListLoadTask;
        this.activity = blackListAct;
    }

    public void run() {
        // An empty list hides the list view and leaves the adapter unset.
        if (activity.friends.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
            return;
        }
        activity.emptyView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        // The adapter, its listener and the list view are all taken from the task's activity,
        // while the visibility changes above use this updater's own activity field.
        activity.adapter = new BlackListAdapter(this.task.activity, -2, this.task.activity.friends);
        activity.adapter.setListener(this.task.activity);
        activity.listView.setAdapter(this.task.activity.adapter);
    }
}
