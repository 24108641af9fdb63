/*
 * Runs the mention search query and builds a letter index for the side bar. The query merges
 * friends (remark if non-empty, else name) with contacts of type 1. Rows are filtered by sort_key
 * LIKE the constraint and ordered by sort_key. The position where each new leading sort_key
 * character first appears is recorded, and that map replaces AtAct.nameIds.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

import java.util.HashMap;
import java.util.Map;

import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class AtFilterQueryProvider implements FilterQueryProvider {
    final AtAct atAct;

    AtFilterQueryProvider(AtAct atAct) {
        this.atAct = atAct;
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        String select = constraint.toString();
        // single quotes are doubled so the text stays inside the SQL string literal
        String sql = "select distinct name as name,user_id as uid, sys_id as sys_id,sort_key as sort_key,0 as _id from  (select distinct case when length(remark)=0 then name else remark end as name,sort_key,user_id,0 as sys_id  from TFriend union  select name,sort_key,0 as user_id,sys_id  from TPNContact where type=1) where sort_key LIKE '"
                + (StringUtils.isBlank(select) ? "" : select.replace("'", "''")) + "'  order by sort_key";

        Cursor cursor = ProviderClient.queryRawSql(sql, null);
        // '\n' is the start value, so the first row always opens an entry.
        char preSort = '\n';
        Map<String, Integer> nameIds = new HashMap<String, Integer>();
        if (cursor != null) {
            for (int i = 0, len = cursor.getCount(); i < len; i++) {
                if (!cursor.moveToPosition(i)) {
                    break;
                }
                String sortKey = cursor.getString(cursor.getColumnIndex("sort_key"));
                char currentSort = sortKey.charAt(0);
                // Example: keys Amy, Ann and Bo give {A=0, B=2}. Ordering by sort_key keeps each
                // letter's rows together.
                if (currentSort != preSort) {
                    preSort = currentSort;
                    int cursorPosition = cursor.getPosition();
                    nameIds.put(String.valueOf(currentSort), cursorPosition);
                }
            }
        }
        // The map is cleared even when the query returns null, so the index is then empty.
        atAct.nameIds.clear();
        atAct.nameIds.putAll(nameIds);
        return cursor;
    }
}
