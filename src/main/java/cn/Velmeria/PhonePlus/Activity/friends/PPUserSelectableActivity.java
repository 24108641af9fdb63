/*
 * Base screen for picking users, meant to be extended by subclasses. It reads a maximum count and
 * excluded user ids from the intent and turns the exclusions into an SQL clause. queryFriends
 * returns recent contacts followed by a union of contact rows and friends, filtered by the search
 * text, minus the signed-in user and the excluded ids, and ordered by sort key. Observers on the
 * contact, friend and user-detail tables are registered at creation. canSelectMore refuses picks
 * once the count reaches the maximum.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.SelectableActivity;
import cn.Velmeria.PhonePlus.model.SelectContact;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.service.data.db.RecentContactQuery;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

public abstract class PPUserSelectableActivity extends SelectableActivity {
    /**
     * Comes from the max_count extra; it stays 0 when there is no intent or extra, and then
     * canSelectMore refuses every count from 0 up.
     */
    private int maxCount;
    /**
     * Null when the extra is absent; it is passed unchanged to the recent-contact query.
     */
    private ArrayList<Integer> excludeUserIds;
    /**
     * Either empty or a complete " AND user_id NOT IN(...)" clause, appended to the friends
     * query's outer WHERE.
     */
    private String excludeSql = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            maxCount = intent.getIntExtra("max_count", 0);
            excludeUserIds = intent.getIntegerArrayListExtra("excludes");
            if (excludeUserIds != null && !excludeUserIds.isEmpty()) {
                StringBuilder builder = StringUtils.obtainBuilder();
                builder.append(" AND user_id NOT IN(");
                for (int excludeId : excludeUserIds) {
                    // A comma follows each id; for ids 5 and 9 the builder holds " AND user_id NOT
                    // IN(5,9," before the last comma is cut below.
                    builder.append(excludeId).append(",");
                }

                // The list is non-empty here, so there is always a trailing comma to delete, which
                // gives " AND user_id NOT IN(5,9)".
                builder.delete(builder.length() - 1, builder.length());
                builder.append(")");
                this.excludeSql = builder.toString();
                StringUtils.recycleBuilder(builder);
            } else {
                excludeSql = "";
            }
        }

        registerObserver(PNContactTable.contentUri, true);
        registerObserver(FriendDb.baseUri, true);
        registerObserver(UserDetailDao.tableUri, true);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected Cursor queryFriends(CharSequence filter) {
        // Recent contacts are queried with the raw filter and the exclusion list, and their rows
        // come first in the merged result.
        Cursor recentContactCursor = RecentContactQuery.queryRecentContacts(filter, excludeUserIds, null, true);
        // 好友
        String sql = filter == null ? "" : filter.toString();
        if (!TextUtils.isEmpty(sql)) {
            // Upper-cased with the root locale before matching. Single quotes are doubled in
            // escapedSql so they can sit inside quoted SQL literals.
            sql = sql.toUpperCase(Locale.ROOT);
            // 单引号转义，避免拼接SQL出错
            String escapedSql = sql.replace("'", "''");
            StringBuilder sbLike = StringUtils.obtainBuilder();
            StringBuilder sbSelection = StringUtils.obtainBuilder();
            // The pattern starts with a bare percent sign because sbSelection adds the opening
            // quote; for "ab" it becomes %A%B%' and the clause then reads sort_key LIKE '%A%B%'.
            sbLike.append('%');
            for (int i = 0, len = sql.length(); i < len; i++) {
                char ch = sql.charAt(i);
                if (ch != '\'') {
                    sbLike.append(ch).append('%');
                }
            }
            sbLike.append('\'');
            // The clause starts with AND because the outer query already has WHERE user_id <> ...;
            // for "ab" it reads AND (tel LIKE '%AB%' OR user_id LIKE '%AB%' OR sort_key LIKE
            // '%A%B%').
            sbSelection.append(" AND (tel LIKE '%");
            sbSelection.append(escapedSql).append("%'");
            sbSelection.append(" OR user_id LIKE '%");
            sbSelection.append(escapedSql).append("%'");
            sbSelection.append(" OR sort_key LIKE '");
            sbSelection.append(sbLike);
            sbSelection.append(')');
            sql = sbSelection.toString();
            StringUtils.recycleBuilder(sbLike);
            StringUtils.recycleBuilder(sbSelection);
        }

        // The first half takes contact rows with type above 0, pid 1 and a positive user id,
        // left-joined to TFriend for remark and net_status, which defaults to 0. The second half
        // adds friends with type 2, group 0 and product 1 that have no type-1 contact row, giving
        // them sys_id -1. UNION drops rows that match in every column. The outer query removes the
        // signed-in user, then appends the filter and the exclusion clause in that order.
        // Locale.US keeps the %d id in ASCII digits.
        Cursor friendsCursor = ProviderClient
                .queryRawSql(
                        String.format(Locale.US,
                                "SELECT *,0 as _id FROM ( "
                                        + "SELECT c.user_id,"
                                        + "CASE WHEN ifnull(length(f.remark),0) > 0 THEN f.remark WHEN ifnull(length(c.name),0) > 0 THEN c.name ELSE f.name END as name,"
                                        + "phone_number as tel,"
                                        + "sys_id,"
                                        + "IFNULL(f.net_status,0) as net_status,"
                                        + "CASE WHEN length(f.remark) > 0 OR ifnull(length(c.name),0) = 0 THEN f.sort_key ELSE c.sort_key END as sort_key "
                                        + "FROM TPNContact c "
                                        + "LEFT JOIN TFriend f ON c.user_id = f.user_id "
                                        + "LEFT JOIN TUserDetail u ON c.user_id = u.user_id "
                                        + "WHERE c.type > 0 "
                                        + "AND c.pid = 1 "
                                        + "AND c.user_id > 0 "
                                        + "UNION "
                                        + "SELECT user_id,"
                                        + "CASE WHEN ifnull(length(remark),0) > 0 THEN remark ELSE name END as name,"
                                        + "tel,"
                                        + "-1 as sys_id,"
                                        + "net_status,"
                                        + "sort_key"
                                        + " FROM TFriend "
                                        + "WHERE friend_type = 2 "
                                        + "AND friend_group_id = 0 "
                                        + "AND product_id = 1 "
                                        + "AND user_id NOT IN("
                                        + " SELECT user_id"
                                        + " FROM TPNContact"
                                        + " WHERE type = 1"
                                        + " AND pid = 1"
                                        + " )"
                                        + ")"
                                        + " WHERE user_id <> %d"
                                        + " %s %s"
                                        + " ORDER BY sort_key",
                                Integer.valueOf(LoginSession.getInstance().getMasterInfo().getUserId()), sql,
                                excludeSql
                        ), null);
        // MergeCursor places every recent-contact row before any friend row.
        return new MergeCursor(new Cursor[]{recentContactCursor, friendsCursor});
    }

    public boolean canSelectMore(SelectContact model, int count) {
        // With maxCount 3, a count of 3 or more shows a toast and refuses the pick.
        if (count >= maxCount) {
            showToastById(StringResources.ren_shu_yi_da_shang_x);
            return false;
        }
        return true;
    }
}
