/*
 * Lets the user pick meeting members from recent contacts followed by the full contact and friend
 * list, leaving out user ids and phone numbers the caller already has. start packs the exclusions
 * and the limit into the Intent, and onCreate reads them back. onCreate also turns the exclusions
 * into a SQL fragment kept in extraSelection. queryFriends appends that fragment to its raw query
 * each time the base class asks for rows with a filter. canSelectMore enforces the limit, and
 * applyContacts hands the chosen contacts back to the caller.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.app.Activity;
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
import java.util.List;
import java.util.Locale;

/**
 * 增加会议成员选择界面
 */
public class AddMeetingMemberActivity extends SelectableActivity {
    /**
     * Upper bound on selected contacts; 0 when the caller sent no "max_count", in which case
     * canSelectMore refuses every selection.
     */
    private int maxCount;
    /**
     * SQL condition built once in onCreate; null when there is nothing to exclude, so queryFriends
     * then adds no extra clause.
     */
    private String extraSelection;
    private List<Integer> excludeUserIds;
    private List<String> excludePhoneNums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra("max_count", 0);
        excludeUserIds = getIntent().getIntegerArrayListExtra("exclude_user");
        excludePhoneNums = getIntent().getStringArrayListExtra("exclude_phone_num");
        boolean userEmpty = excludeUserIds == null || excludeUserIds.isEmpty();
        boolean phoneEmpty = excludePhoneNums == null || excludePhoneNums.isEmpty();
        // Builds the exclusion clause only if at least one list has entries; for user ids [3,7]
        // and phone ["138"] it yields " user_id NOT IN(3,7) AND ( tel IS NULL OR tel NOT
        // IN('138'))".
        if (!userEmpty || !phoneEmpty) {
            StringBuilder sBuilder = new StringBuilder();
            if (!userEmpty) {
                sBuilder.append(" user_id NOT IN(");
                for (Integer uid: excludeUserIds) {
                    sBuilder.append(uid).append(',');
                }
                // Drops the trailing comma left by the loop before closing the IN list.
                sBuilder.delete(sBuilder.length() - 1, sBuilder.length()).append(")");
            }
            if (!phoneEmpty) {
                if (!userEmpty) {
                    sBuilder.append(" AND");
                }
                // "tel IS NULL" keeps rows without a number, which NOT IN alone would filter out
                // because comparisons with NULL are not true in SQL.
                sBuilder.append(" ( tel IS NULL OR tel NOT IN(");
                for (String phone: excludePhoneNums) {
                    // 单引号转义，避免破坏 SQL 语句
                    String escapedPhone = phone == null ? null : phone.replace("'", "''");
                    sBuilder.append('\'').append(escapedPhone).append("',");
                }
                sBuilder.delete(sBuilder.length() - 1, sBuilder.length()).append("))");
            }
            extraSelection = sBuilder.toString();
        }
        // Hands the three tables that feed queryFriends to the base class's observer registration.
        registerObserver(PNContactTable.contentUri, true);
        registerObserver(FriendDb.baseUri, true);
        registerObserver(UserDetailDao.tableUri, true);
    }

    @Override
    protected Cursor queryFriends(CharSequence filter) {
        // Slot 0 holds recent contacts and slot 1 the full list, so the merged cursor shows recent
        // ones first.
        Cursor[] cursors = new Cursor[2];
        cursors[0] = RecentContactQuery.queryRecentContacts(filter, excludeUserIds, excludePhoneNums, false);
        String s = "";
        if (filter != null) {
            s = filter.toString();
        }
        // With a non-empty filter, matches the upper-cased text against tel, user_id and sort_key;
        // "ab" gives " AND (tel LIKE '%AB%' OR user_id LIKE '%AB%' OR sort_key LIKE '%A%B%')".
        if (!TextUtils.isEmpty(s)) {
            s = s.toUpperCase(Locale.ROOT);
            // 单引号转义，避免破坏 SQL 语句
            String escaped = s.replace("'", "''");
            StringBuilder inner = StringUtils.obtainBuilder();
            StringBuilder builder = StringUtils.obtainBuilder();
            inner.append('%');
            // Puts '%' after every character except quotes, so sort_key matches when the letters
            // appear in order with gaps allowed.
            for (int i = 0, j = s.length(); i < j; i++) {
                char c = s.charAt(i);
                if (c != '\'') {
                    inner.append(c).append('%');
                }
            }
            inner.append('\'');
            builder.append(" AND (").append("tel LIKE '%").append(escaped).append("%'");
            builder.append(" OR ").append("user_id LIKE '%").append(escaped);
            builder.append("%' OR ").append("sort_key LIKE '").append(inner).append(')');
            s = builder.toString();
            StringUtils.recycleBuilder(inner);
            StringUtils.recycleBuilder(builder);
        }
        // Every row of this query gets _id 0. The inner UNION joins phone contacts with friend
        // names and status, preferring remark, then contact name, then friend name. It adds friend
        // rows not already present as type 1 contacts. The outer WHERE drops the logged-in user's
        // own id, then applies the filter and the exclusion fragment.
        String sql = String.format(Locale.US, "SELECT *," + 0 + " as _id FROM" +
                        " (SELECT c.user_id,CASE WHEN ifnull(length(f.remark),0) > 0 THEN f.remark WHEN ifnull(length(c.name),0) > 0 THEN c.name ELSE f.name END as name," +
                        "phone_number as tel,sys_id," +
                        "IFNULL(f.net_status,0) as net_status," +
                        "CASE WHEN length(f.remark) > 0 OR ifnull(length(c.name),0) = 0 THEN f.sort_key ELSE c.sort_key END as sort_key FROM TPNContact c" +
                        " LEFT JOIN TFriend f ON c.user_id = f.user_id" +
                        " LEFT JOIN TUserDetail u ON c.user_id = u.user_id" +
                        " WHERE c.type > 0 AND (c.pid = 0 OR c.pid = 1)" +
                        " UNION" +
                        " SELECT user_id,CASE WHEN ifnull(length(remark),0) > 0 THEN remark ELSE name END as name,tel,-1 as sys_id,net_status,sort_key FROM TFriend" +
                        " WHERE friend_type = 2 AND friend_group_id = 0 AND product_id = 1 AND user_id NOT IN( SELECT user_id FROM TPNContact WHERE type = 1 AND pid = 1 ))" +
                        " WHERE user_id <> %d %s ORDER BY sort_key", LoginSession.getInstance().getMasterInfo().getUserId(), s + (extraSelection != null?" AND " + extraSelection: ""));
        cursors[1] = ProviderClient.queryRawSql(sql, null);
        return new MergeCursor(cursors);
    }

    @Override
    public boolean canSelectMore(SelectContact contact, int selectedSize) {
        // selectedSize counts contacts already chosen; with maxCount 5 and 5 chosen, a sixth is
        // refused with a toast.
        if (selectedSize >= maxCount) {
            showToastById(StringResources.ren_shu_yi_da_shang_x);
            return false;
        }
        return true;
    }

    @Override
    protected void applyContacts(List<SelectContact> selectedList) {
        ArrayList<SelectContact> list;
        // putExtra needs a Serializable value; an ArrayList is passed as is, and any other List is
        // first copied into one.
        if (selectedList instanceof ArrayList) {
            list = (ArrayList<SelectContact>) selectedList;
        } else {
            list = new ArrayList<>(selectedList);
        }
        Intent intent = new Intent();
        intent.putExtra("selected", list);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 启动选择会议成员界面
     * @param activity 当前界面
     * @param excludeUser 已经选定的用户id
     * @param excludePhone 已经选中的电话号码
     * @param maxCount 最大数量
     * @param requestCode 请求码
     */
    public static void start(Activity activity, ArrayList<Integer> excludeUser, ArrayList<String> excludePhone,
                             int maxCount, int requestCode) {
        // Extra keys here must match the ones onCreate reads.
        Intent intent = new Intent(activity, AddMeetingMemberActivity.class);
        intent.putIntegerArrayListExtra("exclude_user", excludeUser);
        intent.putStringArrayListExtra("exclude_phone_num", excludePhone);
        intent.putExtra("max_count", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
