/*
 * Looks up the names known for a user id or a phone number by joining user details, address-book
 * contacts and temporary friend records in raw SQL run through ProviderClient.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;
import cn.Velmeria.PhonePlus.utils.text.NameValues;

import java.util.Locale;

public class ContactInfoQuery {

    /**
     * 查询所涉及的表的Uri
     */
    public static Uri[] getTableUris() {
        // The three table URIs whose data the queries below join.
        return new Uri[]{PNContactTable.contentUri, UserDetailDao.tableUri, FriendTempDb.baseUri};
    }

    public static NameValues toContactNameInfo(Cursor cursor) {
        return new NameValues(cursor);
    }

    public static NameValues queryContactNameInfo(int userId) {
        // The one-row derived table t carries the user id, so the LEFT JOINs return a row even
        // when nothing matches, with null names. Only the first row becomes NameValues; null comes
        // back only for a null or empty cursor. Locale.US keeps %d in ASCII digits.
        String sqlTemplate = "SELECT u.name as nickname,f.friend_name as remark_name, "
                + "c.name as contact_name,u.level as level "
                + "FROM (SELECT %d as user_id) t "
                + "LEFT JOIN TUserDetail u ON t.user_id = u.user_id "
                + "LEFT JOIN TPNContact c ON t.user_id = c.user_id AND c.pid = 1 "
                + "LEFT JOIN TFriendTemp f ON t.user_id = f.friend_id";
        String sql = String.format(Locale.US, sqlTemplate, userId);
        Cursor cursor = ProviderClient.queryRawSql(sql, null);
        NameValues contactNameInfo = null;
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    contactNameInfo = toContactNameInfo(cursor);
                    break;
                }
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return contactNameInfo;
    }

    /**
     * 根据手机号查询联系人信息
     */
    public static Cursor queryContactByPhone(String phone) {
        Cursor cursor;
        // Matches the number as given and with +86 in front, for a registered contact (pid 1, user
        // id above 0) or a local one (pid 0, user id 0), and only where type is above 0. User
        // details and friend names join only for registered ids. The caller owns and must close
        // the returned cursor.
        String sqlTemp = "SELECT u.name as nickname,f.friend_name as remark_name, "
                + "c.name as contact_name,u.level as level,c.user_id as user_id "
                + "FROM (SELECT user_id,name FROM TPNContact WHERE (phone_number = '%s' OR phone_number = '%s') "
                + "AND ((pid = 1 AND user_id > 0) OR (pid = 0 AND user_id = 0)) AND type > 0) c "
                + "LEFT JOIN TUserDetail u ON c.user_id = u.user_id AND c.user_id > 0 "
                + "LEFT JOIN TFriendTemp f ON c.user_id = f.friend_id AND c.user_id > 0";

        // 单引号转义后才能放入SQL字符串
        String safePhone = phone == null ? null : phone.replace("'", "''");
        String sql = String.format(sqlTemp, safePhone, "+86" + safePhone);

        cursor = ProviderClient.queryRawSql(sql, null);
        return cursor;
    }
}
