/*
 * Runs on the main handler after ContactIndexTask has stored a new cursor: it ends the
 * pull-to-refresh state, disables pulling, then builds the adapter on the first run or swaps in
 * the new cursor later, and shows or hides the empty view by row count.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.adapter.FriendPickAdapter;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshBase;

class ContactIndexUpdater implements Runnable {
    final ContactIndexTask task;
    ContactIndexUpdater(ContactIndexTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        SelectFriendsAct activity = task.get();
        if (activity == null) {
            return;
        }
        activity.listView.onRefreshComplete();
        activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        int count = activity.cursor.getCount();
        if (activity.adapter == null) {
            activity.adapter = new FriendPickAdapter(task.activity.getAppContext(), task.activity.cursor, task.activity.maxCount,
                    task.activity.showOnlineStatus(), task.activity.hideCheck);
            activity.adapter.setSelectionListener(task.activity);
            activity.stickyListView.setAdapter(activity.adapter);
        } else {
            // changeCursor closes the previous cursor, so it must no longer be used elsewhere.
            activity.adapter.changeCursor(task.activity.cursor);
        }
        if (count <= 0) {
            task.activity.showNoData();
        } else {
            task.activity.hideNoData();
        }
    }
}
