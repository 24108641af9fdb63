/*
 * Main-thread step that installs a freshly loaded new-friends cursor. On the first load it creates
 * a NewFriendsAdapter around the cursor; after that it swaps the cursor into the existing adapter.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.database.Cursor;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

class NewFriendsAdapterUpdateTask implements Runnable {
    final Cursor cursor;
    final NewFriendsLoadTask task;

    NewFriendsAdapterUpdateTask(NewFriendsLoadTask task, Cursor cursor) {
        this.task = task;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        if (this.task.newFriendsAct.listView.getAdapter() == null) {
            this.task.newFriendsAct.listView.setAdapter(new NewFriendsAdapter(this.task.newFriendsAct, this.task.newFriendsAct.getAppContext(), this.cursor));
        } else {
            ListAdapter adapter = this.task.newFriendsAct.listView.getAdapter();
            // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers exist,
            // so the wrapper is unwrapped before the cast.
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            ((NewFriendsAdapter) adapter).changeCursor(this.cursor);
        }
    }
}
