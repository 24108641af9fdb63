/*
 * Builds and runs one raw SQL query listing up to ten recent contacts, merging the newest call per
 * person with incoming messages of one type. queryRecentContacts combines fixed SQL with four
 * optional clauses made by the private builders. Each builder returns either an empty string or
 * text starting with AND, so any combination fits into the outer WHERE. String values are quoted
 * with apostrophes doubled, while numbers go in as they are.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.database.Cursor;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.List;
import java.util.Locale;

/**
 * 最近通话联系人查询类
 */
public final class RecentContactQuery {

    /**
     * 查询最近通话的联系人列表
     *
     * @param sequence 筛选条件
     * @param approved 需要排除的联系人的用户ID列表
     * @param pncAdded 需要排除的联系人的手机号码列表
     * @param registered true: 只查询注册联系人，false: 查询所有联系人
     *
     * @return 查询到的最近通话联系人列表的cursor
     */
    public static Cursor queryRecentContacts(CharSequence sequence, List<Integer> approved,
                                             List<String> pncAdded, boolean registered) {
        // The logged-in user is always removed by the user_id <> %d filter.
        final int userId = LoginSession.getInstance().getUserId();
        final String registerStr = registered ? "AND user_id > 0" : "";
        final String matchStr = buildSearchClause(sequence);
        final String approvedStr = buildUserIdExclusion(approved);
        final String pncAddedStr = buildTelExclusion(pncAdded);
        // The first branch takes the latest non-session call per user id, or per tel when user id
        // is 0, and turns an 11-character tel starting with 1 into +86 form. Its name is friend
        // remark, contact name, user name, then logged name. It keeps only rows tied to a system
        // contact, a user id or a registered contact. The second branch adds TPNMessage rows with
        // int_id above 10000, direction 1 and type 101, with time_stamp times 1000 as date. Every
        // sort_key gets an ESC prefix, and the result is grouped on user_id and tel, ordered, and
        // cut to 10.
        final String sql = String.format(Locale.US, "SELECT *,0 AS _id FROM "
                        + "(SELECT "
                        + "CASE WHEN l.tel LIKE '1__________' THEN '+86'||l.tel "
                        + "WHEN ifnull(length(l.tel),0)>0 THEN l.tel ELSE c.phone_number END AS tel,"
                        + "CASE WHEN l.user_id>0 THEN l.user_id ELSE ifnull(c.user_id,0) END AS user_id,"
                        + "CASE WHEN ifnull(length(f.remark),0)>0 THEN f.remark "
                        + "WHEN ifnull(length(c.name),0) > 0 THEN c.name "
                        + "WHEN ifnull(length(u.name),0) > 0 THEN u.name ELSE l.name END AS name,"
                        + "'\u001b' || CASE WHEN length(f.remark) > 0 OR ifnull(length(c.name),0) = 0 "
                        + "THEN ifnull(f.sort_key,'') ELSE ifnull(c.sort_key,'') END as sort_key,"
                        + "ifnull(sys_id,-1) AS sys_id,date FROM "
                        + "(SELECT * FROM TCallLog a WHERE a.user_id > 0 AND NOT EXISTS "
                        + "(SELECT 1 FROM TCallLog WHERE a.user_id = user_id AND a.date < date) UNION "
                        + "SELECT * FROM TCallLog a WHERE a.user_id = 0 AND NOT EXISTS "
                        + "(SELECT 1 FROM TCallLog WHERE (a.tel = tel OR '+86'||a.tel = tel) AND a.date < date) "
                        + "AND a.tel IS NOT NULL ) l "
                        + "LEFT JOIN TPNContact c ON (l.user_id > 0 AND l.user_id = c.user_id AND c.pid = 1) OR"
                        + " ((l.tel = c.phone_number OR '+86' || l.tel = c.phone_number) AND type > 0) "
                        + "LEFT JOIN TFriend f ON (l.user_id > 0 AND l.user_id = f.user_id) OR "
                        + "(c.user_id > 0 AND c.user_id = f.user_id) "
                        + "LEFT JOIN TUserDetail u ON (l.user_id > 0 AND l.user_id = u.user_id) OR "
                        + "(c.user_id > 0 AND c.user_id = u.user_id) "
                        + "WHERE session_key IS NULL AND ((sys_id > 0 AND type > 0) OR l.user_id > 0 OR (c.user_id > 0 AND c.pid = 1)) "
                        + "UNION "
                        + "SELECT c.phone_number AS tel,m.int_id AS user_id,"
                        + "CASE WHEN ifnull(length(f.remark),0)>0 THEN f.remark "
                        + "WHEN ifnull(length(c.name),0) > 0 THEN c.name "
                        + "WHEN ifnull(length(u.name),0) > 0 THEN u.name "
                        + "ELSE m.sender_name END AS name,"
                        + "'\u001b' || CASE WHEN length(f.remark) > 0 OR ifnull(length(c.name),0) = 0 "
                        + "THEN ifnull(f.sort_key,'') ELSE ifnull(c.sort_key,'') END as sort_key,"
                        + "ifnull(sys_id,-1) AS sys_id,time_stamp * 1000 as date "
                        + "FROM TPNMessage m LEFT JOIN TPNContact c ON m.int_id = c.user_id AND c.pid = 1 "
                        + "LEFT JOIN TFriend f ON m.int_id = f.user_id "
                        + "LEFT JOIN TUserDetail u ON m.int_id = u.user_id "
                        + "WHERE m.int_id > 10000 AND m.direction = 1 AND m.short_message_type = 101 "
                        + ") "
                        + "WHERE user_id <> %d %s %s %s %s GROUP BY user_id,tel ORDER BY date DESC,sort_key LIMIT 10",
                userId, registerStr, matchStr, approvedStr, pncAddedStr);
        return ProviderClient.queryRawSql(sql, null);
    }

    /**
     * Ids are appended as numbers; for example, [3, 7] gives AND user_id NOT IN(3,7). The last
     * comma is removed before the closing parenthesis. The builder is recycled only after toString
     * has copied its text.
     */
    private static String buildUserIdExclusion(List<Integer> approved) {
        final String excluded;
        if (approved != null && !approved.isEmpty()) {
            final StringBuilder stringBuilder = StringUtils.obtainBuilder();
            stringBuilder.append("AND user_id NOT IN(");
            for (final Integer excludeUserId : approved) {
                stringBuilder.append(excludeUserId).append(',');
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            stringBuilder.append(')');
            excluded = stringBuilder.toString();
            StringUtils.recycleBuilder(stringBuilder);
        } else {
            excluded = "";
        }
        return excluded;
    }

    /**
     * Each number is excluded both as given and in the form StringUtils.stripChinaPrefix returns,
     * so one input yields two quoted entries, for example NOT IN('x','y'). The trailing comma is
     * then dropped.
     */
    private static String buildTelExclusion(List<String> pncAdded) {
        final String excluded;
        if (pncAdded != null && !pncAdded.isEmpty()) {
            final StringBuilder stringBuilder = StringUtils.obtainBuilder();
            stringBuilder.append("AND tel NOT IN(");
            for (final String excludeTel : pncAdded) {
                appendSqlString(stringBuilder, excludeTel);
                stringBuilder.append(',');
                appendSqlString(stringBuilder, StringUtils.stripChinaPrefix(excludeTel));
                stringBuilder.append(',');
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            stringBuilder.append(')');
            excluded = stringBuilder.toString();
            StringUtils.recycleBuilder(stringBuilder);
        } else {
            excluded = "";
        }
        return excluded;
    }

    private static void appendSqlString(StringBuilder builder, String value) {
        // A null value becomes the SQL keyword NULL instead of a quoted string.
        if (value == null) {
            builder.append("NULL");
        } else {
            // 单引号转义后才能放入SQL字符串
            builder.append('\'').append(value.replace("'", "''")).append('\'');
        }
    }

    /**
     * Returns an empty string when sequence is null or empty. The keyword is upper-cased in the
     * root locale. tel and user_id must contain it as one substring, while sort_key only needs
     * its characters in order, e.g. "AB" gives sort_key LIKE '%A%B%'.
     */
    private static String buildSearchClause(CharSequence sequence) {
        String match = sequence == null ? "" : sequence.toString();

        // 搜索关键字
        if (!TextUtils.isEmpty(sequence)) {
            final String condition = match.toUpperCase(Locale.ROOT);
            // 单引号转义后才能放入SQL字符串
            final String escapedCondition = condition.replace("'", "''");
            final StringBuilder searchBuilder = StringUtils.obtainBuilder();
            final StringBuilder matchBuilder = StringUtils.obtainBuilder();
            searchBuilder.append('%');
            // The sort_key pattern drops apostrophes instead of doubling them. An input of A'B
            // gives %A%B% there, while tel and user_id search for A''B, which SQL reads as A'B.
            for (int i = 0, len = condition.length(); i < len; ++i) {
                char specialChar = condition.charAt(i);
                if (specialChar != 39) { // 单引号，需要排除
                    searchBuilder.append(specialChar);
                    searchBuilder.append('%');
                }
            }
            // Closes the quote opened after sort_key LIKE below, so the finished clause ends as
            // sort_key LIKE '%A%B%').
            searchBuilder.append('\'');
            // 输出查询子句
            matchBuilder.append(" AND (tel LIKE '%");
            matchBuilder.append(escapedCondition);
            matchBuilder.append("%' OR user_id LIKE '%");
            matchBuilder.append(escapedCondition);
            matchBuilder.append("%' OR sort_key LIKE '");
            matchBuilder.append(searchBuilder);
            matchBuilder.append(')');
            match = matchBuilder.toString();
            // Both builders go back to the pool only after match has its own copy from toString.
            StringUtils.recycleBuilder(searchBuilder);
            StringUtils.recycleBuilder(matchBuilder);
        }
        return match;
    }
}
