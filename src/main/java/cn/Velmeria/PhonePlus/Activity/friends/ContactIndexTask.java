/*
 * Runs the friend query for keyword, maps each leading sort-key character to the first cursor row
 * that starts with it, stores cursor and map on the activity, and posts ContactIndexUpdater to the
 * main handler.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.database.Cursor;

import java.util.HashMap;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.service.HandlerManager;

class ContactIndexTask extends ValueRunnable<SelectFriendsAct> {
    final SelectFriendsAct activity;
    final String keyword;

    ContactIndexTask(SelectFriendsAct activity, SelectFriendsAct target, String keyword) {
        super(target);
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        SelectFriendsAct activity = get();
        if (activity == null) {
            return;
        }
        Cursor cursor = this.activity.queryFriends(keyword);
        // '\n' is the starting key, so the first row normally opens a section; each row needs a
        // non-empty sort_key. Example: keys Anna, Alex, Bob give A at 0 and B at 2.
        char key = '\n';
        HashMap<String, Integer> indexMap = new HashMap<>();
        while (cursor.moveToNext()) {
            int sortIndex = cursor.getColumnIndex("sort_key");
            char c = cursor.getString(sortIndex).charAt(0);
            if (c != key) {
                key = c;
                int pos = cursor.getPosition();
                indexMap.put(String.valueOf(key), pos);
            }
        }
        activity.cursor = cursor;
        activity.indexMap.clear();
        activity.indexMap.putAll(indexMap);
        HandlerManager.getMainHandler().post(new ContactIndexUpdater(this));
    }
}
