/*
 * Filter query for the friend picker: it fetches a cursor for the typed text, rebuilds nameIndex
 * from the first row of each leading sort-key character, and returns the cursor to the adapter's
 * filter.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

import java.util.HashMap;

class SortKeyFilterProvider implements FilterQueryProvider {
    final BaseSelectFriendsAct activity;

    SortKeyFilterProvider(BaseSelectFriendsAct activity) {
        this.activity = activity;
    }

    @Override
    public Cursor runQuery(CharSequence s) {
        Cursor cursor = activity.queryCursor(s);
        char key = '\n';
        HashMap<String, Integer> indexMap = new HashMap<>();
        // A null cursor leaves nameIndex empty and is returned as is; otherwise every row needs a
        // non-empty sort_key.
        if (cursor != null) {
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                // Example: keys Chen, Cao, Du give C at 0 and D at 2.
                if (!cursor.moveToPosition(i)) {
                    break;
                }
                int sortIndex = cursor.getColumnIndex("sort_key");
                char c = cursor.getString(sortIndex).charAt(0);
                if (c != key) {
                    key = c;
                    int pos = cursor.getPosition();
                    indexMap.put(String.valueOf(key), pos);
                }
            }
        }
        activity.nameIndex.clear();
        activity.nameIndex.putAll(indexMap);
        return cursor;
    }
}
