/*
 * Runs the search as an Android Filter. performFiltering trims the typed text and derives three
 * things from it: a contains fragment for SQL, a sort-key pattern and the split keywords. It then
 * queries contacts, call logs and message conversations as the mode flags allow, and appends each
 * section's header and rows into one list. Every item in a section records the list size at the
 * moment that section started, which the adapter passes to the layout as the item's first
 * position. publishResults hands the SearchResults to the activity only if the activity is still
 * reachable through its weak reference.
 */
package cn.Velmeria.PhonePlus.Activity.other.search;

import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Filter;

import cn.Velmeria.PhonePlus.model.ContactRecord;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

class SearchFilter extends android.widget.Filter {

    /**
     * Weak, so a pending filter run does not keep the activity reachable; publishResults checks
     * for null before using it.
     */
    private final Reference<SearchActivity> activityRef;
    /**
     * Bit flags passed to SearchActivity's has...Flag checks to choose which sections are queried.
     */
    private final int mode;

    SearchFilter(SearchActivity activity, int mode) {
        activityRef = new WeakReference<>(activity);
        this.mode = mode;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        SearchResults results = new SearchResults();
        FilterResults filterResults = new FilterResults();
        filterResults.values = results;
        // Empty or whitespace-only input gives a SearchResults with null items and keywords, and a
        // count of 0.
        if(TextUtils.isEmpty(constraint) || TextUtils.getTrimmedLength(constraint) == 0) {
            return filterResults;
        }
        // Example: input "ab  c'd" gives key "ab%c''d" for the contains matches, keywords ["ab",
        // "c'd"] for highlighting, and like "%A%B% % %C%D%" for sort keys.
        String keyInput = constraint.toString().trim();
        // Quotes are doubled because the key is embedded in SQL string literals
        String key = keyInput.replaceAll(" +", "%").replace("'", "''");
        String like = buildLikePattern(keyInput);
        String[] keywords = keyInput.split(" +");
        results.keywords = keywords;

        // Sections are appended in contact, call log, message order, so the offset recorded by a
        // later section counts every row of the earlier ones.
        List<SearchItem> items = new LinkedList<SearchItem>();

        if(SearchActivity.hasContactsFlag(mode)) {
            loadContacts(items, key, like);
        }
        if(SearchActivity.hasCallsFlag(mode)) {
            loadCallLogs(items, key, like);
        }
        if(SearchActivity.hasMessagesFlag(mode)) {
            loadGroupMessages(items, keywords, key);
        }

        results.items = items;
        // Includes header rows, e.g. 2 contacts plus their header gives 3.
        filterResults.count = items.size();
        return filterResults;
    }

    /**
     * Appends a type 1 header and one ContactRecord per matching row, all with offset 0, since
     * contacts are loaded first in performFiltering.
     */
    static void loadContacts(List<SearchItem> items, String key, String like) {
        int userId = LoginSession.getInstance().getUserId();

        // The display name prefers the friend remark, then the contact name, then the friend name.
        // A leading +86 is cut from numbers so a typed local number still matches. The second half
        // adds friends who are not already type 1, pid 1 contacts, with sys_id -1, which keeps
        // them out of the phone number match. After formatting, each %% becomes a literal %,
        // wrapping key in a contains match.
        String sql = "SELECT * FROM " +
                "(" +
                "SELECT " +
                "c.user_id," +
                "CASE WHEN ifnull(length(f.remark),0) > 0 THEN f.remark " +
                "WHEN ifnull(length(c.name),0) > 0 THEN c.name ELSE f.name END as name," +
                "CASE WHEN phone_number LIKE '+86%%' THEN substr(phone_number,4,length(phone_number)-3) " +
                "ELSE phone_number END AS phone_number," +
                "sys_id," +
                "CASE WHEN length(f.remark) > 0 OR ifnull(length(c.name),0) = 0 THEN f.sort_key " +
                "ELSE c.sort_key END as sort_key " +
                "FROM TPNContact c " +
                "LEFT JOIN TFriend f ON c.user_id = f.user_id " +
                "LEFT JOIN TUserDetail u ON c.user_id = u.user_id " +
                "WHERE c.type > 0 AND (c.pid = 0 OR c.pid = 1) " +
                "UNION " +
                "SELECT user_id,CASE WHEN ifnull(length(remark),0) > 0 THEN remark ELSE name END as name," +
                "CASE WHEN tel LIKE '+86%%' THEN substr(tel,4,length(tel)-3) " +
                "ELSE tel END AS phone_number," +
                "-1 as sys_id," +
                "sort_key " +
                "FROM TFriend " +
                "WHERE friend_type = 2 " +
                "AND friend_group_id = 0 " +
                "AND product_id = 1 " +
                "AND user_id NOT IN( " +
                "SELECT user_id FROM TPNContact WHERE type = 1 AND pid = 1 " +
                ")" +
                ") " +
                "WHERE user_id <> %d " +
                "AND (sort_key LIKE '%s' OR user_id LIKE '%%%s%%' OR (sys_id>0 AND phone_number LIKE '%%%s%%')) " +
                "ORDER BY sort_key";

        // Locale.ROOT makes %d write the user id in plain ASCII digits.
        Cursor cursor = ProviderClient.queryRawSql(
                String.format(Locale.ROOT, sql,
                        userId, like, key, key), null);

        if(cursor != null) {
            try {
                // A header is added only when at least one row matched.
                if (cursor.getCount() > 0) {
                    items.add(new SearchItem(1, null, 0, true));
                }
                while (cursor.moveToNext()) {
                    items.add(new SearchItem(1, new ContactRecord(cursor), 0, false));
                }
            } finally {
                // Closing in finally releases the cursor even if reading a row throws.
                CursorUtils.closeQuietly(cursor);
            }
        }
    }

    static void loadCallLogs(List<SearchItem> items, String key, String like) {
        // Rows already in the list, e.g. 4 after a contact header and three contacts; every call
        // log item records it as its section's first position.
        int cardinality = items.size();
        // Keeps only the newest call per user id, per number with or without +86 for calls with no
        // user, and per session key. Calls without a session are joined to contact, friend and
        // user detail data, taking name and sort key from the remark, contact, user detail or log
        // in that order. Session calls keep their own columns with sys_id -1. Rows match on
        // sort-key pattern, or a contains match on name, user id or number, newest first.
        String sql = "SELECT * FROM " +
                "(" +
                "SELECT * FROM " +
                "(" +
                "SELECT CASE WHEN ifnull(length(l.tel),0)>0 THEN " +
                "CASE WHEN l.tel LIKE '+86%%' THEN substr(l.tel,4,length(l.tel)-3) ELSE l.tel END " +
                "ELSE " +
                "CASE WHEN c.phone_number LIKE '+86%%' THEN substr(c.phone_number,4,length(c.phone_number)-3) " +
                "ELSE c.phone_number END " +
                "END AS tel," +
                "CASE WHEN l.user_id>0 THEN l.user_id ELSE ifnull(c.user_id,0) END AS user_id," +
                "CASE " +
                "WHEN ifnull(length(f.remark),0)>0 THEN f.remark " +
                "WHEN ifnull(length(c.name),0) > 0 THEN c.name " +
                "WHEN ifnull(length(u.name),0) > 0 THEN u.name " +
                "ELSE l.name END AS name," +
                "date,direction,duration,CASE " +
                "WHEN ifnull(length(f.remark),0)>0 THEN f.sort_key " +
                "WHEN ifnull(length(c.name),0) > 0 THEN c.sort_key " +
                "WHEN ifnull(length(u.name),0) > 0 THEN u.sort_key " +
                "ELSE l.sort_key END AS sort_key,0 AS session_id,NULL AS session_key,0 AS session_room_id,0 AS session_creator_id," +
                "ifnull(sys_id,-1) AS sys_id FROM " +
                "(" +
                "SELECT * FROM TCallLog a WHERE a.user_id > 0 AND NOT EXISTS " +
                "(SELECT 1 FROM TCallLog WHERE a.user_id = user_id AND a.date < date) " +
                "UNION " +
                "SELECT * FROM TCallLog a WHERE a.user_id = 0 AND NOT EXISTS " +
                "(SELECT 1 FROM TCallLog WHERE (a.tel = tel OR '+86'||a.tel = tel) AND a.date < date) AND a.tel IS NOT NULL " +
                ") l " +
                "LEFT JOIN TPNContact c " +
                "ON (l.user_id > 0 AND l.user_id = c.user_id AND c.pid = 1) " +
                "OR ((l.tel = c.phone_number OR '+86' || l.tel = c.phone_number) AND type > 0) " +
                "LEFT JOIN TFriend f " +
                "ON (l.user_id > 0 AND l.user_id = f.user_id) " +
                "OR (c.user_id > 0 AND c.user_id = f.user_id) " +
                "LEFT JOIN TUserDetail u " +
                "ON (l.user_id > 0 AND l.user_id = u.user_id) " +
                "OR (c.user_id > 0 AND c.user_id = u.user_id) " +
                "WHERE session_key IS NULL" +
                ") " +
                "UNION " +
                " SELECT *,-1 AS sys_id FROM TCallLog a WHERE length(a.session_key)>0 AND NOT EXISTS (" +
                "SELECT 1 FROM TCallLog WHERE a.session_key = session_key AND a.date < date" +
                ")" +
                " ORDER BY date DESC" +
                ") " +
                "WHERE sort_key LIKE '%s' " +
                "OR name LIKE '%%%s%%' " +
                "OR (user_id>0 AND user_id LIKE '%%%s%%') " +
                "OR tel LIKE '%%%s%%'";

        Cursor cursor = ProviderClient.queryRawSql(
                String.format(sql,
                        like, key, key, key), null);

        if(cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    // Header and rows share the same offset, so the layout treats them as one
                    // section.
                    items.add(new SearchItem(2, null, cardinality, true));
                }

                while (cursor.moveToNext()) {
                    items.add(new SearchItem(2, CallLogDao.readCallLog(cursor), cardinality, false));
                }
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }
    }

    /**
     * Appends a type 4 header and one SearchResult per conversation whose text messages contain
     * key. Only key is used here, not the sort-key pattern; keywords go into each SearchResult.
     */
    static void loadGroupMessages(List<SearchItem> items, String[] keywords, String key) {
        int cardinality = items.size();

        // Covers one-to-one chats with group_id above 10000 and group chats. Results are grouped
        // per conversation. count is how many messages matched, and the adapter shows a summary
        // instead of the content when it is above 1. position counts messages in that conversation
        // with a smaller _id than the grouped row. Group titles fall back from the group name to
        // the message title, and members joins member display names.
        String sql = "SELECT group_id,CASE WHEN ifnull(length(f.remark),0)>0 THEN f.remark " +
                "WHEN ifnull(length(c.name),0) > 0 THEN c.name " +
                "ELSE title END AS title,NULL AS members,content,0 as is_group,count(1) as count," +
                "(SELECT count(1) FROM TPNMessage WHERE m.group_id = group_id AND _id<m._id) " +
                "AS position,time_stamp " +
                "FROM TPNMessage m LEFT JOIN TPNContact c ON (group_id = c.user_id AND c.pid = 1) " +
                "LEFT JOIN TFriend f ON group_id = f.user_id " +
                "WHERE group_id>10000 AND (media_type=0 OR media_type=3) AND short_message_type=101 AND content LIKE '%%%s%%' " +
                "GROUP BY group_id " +
                "UNION " +
                "SELECT m.group_id,IFNULL(g.group_name,m.title) AS title," +
                "(SELECT GROUP_CONCAT(CASE WHEN ifnull(length(f.friend_name),0) > 0 THEN f.friend_name WHEN ifnull(length(c.name),0) > 0 THEN c.name ELSE i.user_name END) " +
                "FROM GroupMember i LEFT JOIN TPNContact c ON c.user_id=i.user_id AND c.pid=1 LEFT JOIN TFriendTemp f ON f.friend_id=i.user_id AND f.friend_group_id=0 " +
                "WHERE i.group_id=m.group_id ) AS members," +
                "content,1 as is_group,count(1) as count," +
                "(SELECT count(1) FROM TPNMessageGroup WHERE m.group_id = group_id AND _id<m._id) " +
                "AS position,time_stamp " +
                "FROM TPNMessageGroup m LEFT JOIN TGroupInfo g ON m.group_id=g.group_id " +
                "WHERE (media_type=0 OR media_type=3) AND short_message_type=101 AND content LIKE '%%%s%%' " +
                "GROUP BY m.group_id ORDER BY time_stamp";

        Cursor cursor = ProviderClient.queryRawSql(
                String.format(sql, key, key), null);

        if(cursor != null) {
            try {
                if(cursor.getCount() > 0) {
                    // Offset is the size of the list before any message rows were added.
                    items.add(new SearchItem(4, null, cardinality, true));
                }

                while (cursor.moveToNext()) {
                    items.add(new SearchItem(4, new SearchResult(cursor, keywords), cardinality, false));
                }

            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }
    }

    /**
     * Builds a subsequence pattern for sort keys by upper-casing the input, dropping single quotes
     * and putting % around every character. Example: "ab c'd" becomes "%A%B% %C%D%", which matches
     * any sort key holding those characters in that order.
     */
    private static String buildLikePattern(String key) {
        String o = key.toUpperCase(Locale.ROOT);

        // The builder is borrowed, so the string is taken with toString before recycleBuilder
        // returns the builder.
        StringBuilder builder = StringUtils.obtainBuilder();
        int length = o.length();
        builder.append('%');
        for(int i = 0; i < length; i++) {
            char c = o.charAt(i);
            if(c != '\'') {
                builder.append(c);
                builder.append('%');
            }
        }

        String pattern = builder.toString();
        StringUtils.recycleBuilder(builder);
        return pattern;
    }

    /**
     * Runs on the UI thread. Results holding another type are replaced by empty SearchResults, and
     * nothing happens once the activity is gone.
     */
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        SearchActivity activity = activityRef.get();
        if(activity != null) {
            // A null value also fails instanceof, so updateResults never receives null.
            if(!(results.values instanceof SearchResults)) {
                results.values = new SearchResults();
            }
            activity.updateResults((SearchResults)results.values);
        }
    }
}
