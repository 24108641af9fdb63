/*
 * Maps UserDetail objects to and from rows of a per-user content-provider table and wraps insert,
 * delete, update and query calls against it. getUserUri appends the LoginSession user id to the
 * table URI and caches the result, so each call is scoped to the current session.
 * insertViaProvider passes the base URI and the user id separately to ProviderClient.
 * toContentValues fills in a missing sort key from the name before writing it, and
 * cursorToUserDetail reads the 24 columns by position in the order of the columns array.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public final class UserDetailDao {
    private static int cachedUserId;
    private static Uri cachedUri;
    public static final String[] columns;

    /**
     * Public, unlike the base URI in the other DAOs, and also the lock object that getUserUri
     * synchronizes on.
     */
    public static final Uri tableUri;

    static {
        tableUri = Uri.parse("content://cn.velmeria.phoneplus/TUserDetail");
        // Twenty-four columns; their order fixes the indices 0–23 that cursorToUserDetail reads,
        // so a new column must be added in both places.
        columns = new String[]{"user_id", "avatar", "birthday", "client_version", "gender", "net_status", "online_status", "device_type", "switch_flag", "token", "product_id", "name", "address", "company", "duty", "email", "qq", "rr", "sina", "signature", "tel", "login_time", "level", "sort_key"};
    }

    // Table URI with the current user's id appended, rebuilt when the user changes.
    public static Uri getUserUri() {
        int userId = LoginSession.getInstance().getUserId();
        synchronized (tableUri) {
            // The null check forces the first build even when the session user id equals the
            // initial cachedUserId of 0.
            if (userId != cachedUserId || cachedUri == null) {
                cachedUserId = userId;
                cachedUri = ContentUris.withAppendedId(tableUri, userId);
            }
            return cachedUri;
        }
    }

    public static ContentValues toContentValues(UserDetail userDetail) {
        if (userDetail == null) {
            return new ContentValues(0);
        }
        // A null detail returns an empty ContentValues instead of throwing.
        ContentValues cv = new ContentValues(24);
        cv.put("user_id", Integer.valueOf(userDetail.getUserId()));
        cv.put("avatar", Integer.valueOf(userDetail.getAvatar()));
        cv.put("birthday", Integer.valueOf(userDetail.getBirthday()));
        cv.put("client_version", Integer.valueOf(userDetail.getClientVersion()));
        cv.put("gender", Integer.valueOf(userDetail.getGender()));
        cv.put("net_status", Integer.valueOf(userDetail.getNetStatus()));
        cv.put("online_status", Integer.valueOf(userDetail.getOnlineStatus()));
        cv.put("device_type", Integer.valueOf(userDetail.getDeviceType()));
        cv.put("switch_flag", Integer.valueOf(userDetail.getSwitchFlag()));
        cv.put("token", Integer.valueOf(userDetail.getToken()));
        cv.put("product_id", Integer.valueOf(userDetail.getProductId()));
        cv.put("name", userDetail.getName());
        cv.put("address", userDetail.getAddress());
        cv.put("company", userDetail.getCompany());
        cv.put("duty", userDetail.getDuty());
        cv.put("email", userDetail.getEmail());
        cv.put("qq", userDetail.getQq());
        cv.put("rr", userDetail.getRr());
        cv.put("sina", userDetail.getSina());
        cv.put("signature", userDetail.getSignature());
        cv.put("tel", userDetail.getTel());
        cv.put("login_time", Long.valueOf(userDetail.getLoginTime()));
        cv.put("level", Integer.valueOf(userDetail.getLevel()));
        // When the sort key is blank, it is derived from the name with StringUtils.getIndexKey and
        // stored back on the caller's object, so converting a UserDetail also changes it.
        if (StringUtils.isBlank(userDetail.getSortKey())) {
            userDetail.setSortKey(StringUtils.getIndexKey(userDetail.getName()));
        }
        cv.put("sort_key", userDetail.getSortKey());
        return cv;
    }

    public static UserDetail cursorToUserDetail(Cursor cursor) {
        // Reads by position, so the cursor must be projected with columns and positioned on a row;
        // for example, index 21 is login_time, read as a long.
        UserDetail userDetail = new UserDetail();
        userDetail.setUserId(cursor.getInt(0));
        userDetail.setAvatar(cursor.getInt(1));
        userDetail.setBirthday(cursor.getInt(2));
        userDetail.setClientVersion(cursor.getInt(3));
        userDetail.setGender(cursor.getInt(4));
        userDetail.setNetStatus(cursor.getInt(5));
        userDetail.setOnlineStatus(cursor.getInt(6));
        userDetail.setDeviceType(cursor.getInt(7));
        userDetail.setSwitchFlag(cursor.getInt(8));
        userDetail.setToken(cursor.getInt(9));
        userDetail.setProductId(cursor.getInt(10));
        userDetail.setName(cursor.getString(11));
        userDetail.setAddress(cursor.getString(12));
        userDetail.setCompany(cursor.getString(13));
        userDetail.setDuty(cursor.getString(14));
        userDetail.setEmail(cursor.getString(15));
        userDetail.setQq(cursor.getString(16));
        userDetail.setRr(cursor.getString(17));
        userDetail.setSina(cursor.getString(18));
        userDetail.setSignature(cursor.getString(19));
        userDetail.setTel(cursor.getString(20));
        userDetail.setLoginTime(cursor.getLong(21));
        userDetail.setLevel(cursor.getInt(22));
        userDetail.setSortKey(cursor.getString(23));
        return userDetail;
    }

    public static Uri insertDetail(UserDetail detail) {
        // Returns whatever URI the provider gives back for the inserted row.
        return PNApplication.getAppContext().getContentResolver().insert(getUserUri(), toContentValues(detail));
    }

    public static long insertViaProvider(UserDetail detail) {
        // Passes the un-suffixed tableUri, the session user id and the table name to
        // ProviderClient.replaceRow rather than using getUserUri.
        return ProviderClient.replaceRow(PNApplication.getAppContext().getContentResolver(), tableUri, LoginSession.getInstance().getUserId(), "TUserDetail", toContentValues(detail));
    }

    public static int deleteWhere(String where, String[] selectionArgs) {
        return PNApplication.getAppContext().getContentResolver().delete(getUserUri(), where, selectionArgs);
    }

    public static int updateWhere(ContentValues values, String where, String[] selectionArgs) {
        return PNApplication.getAppContext().getContentResolver().update(getUserUri(), values, where, selectionArgs);
    }

    public static Cursor queryWhere(String[] columns, String where, String[] selectionArgs, String orderBy) {
        return PNApplication.getAppContext().getContentResolver().query(getUserUri(), columns, where, selectionArgs, orderBy);
    }

    public static UserDetail queryOne(String where, String[] selectionArgs) {
        Cursor cursor = queryWhere(columns, where, selectionArgs, null);
        if (cursor != null) {
            try {
                // Maps only the first row; null covers both no match and a null cursor, and the
                // finally closes the cursor before the value is returned.
                if (cursor.moveToNext()) {
                    return cursorToUserDetail(cursor);
                }
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }
        return null;
    }

    public static UserDetail findByUserId(int userId) {
        // The id is concatenated into the where clause rather than bound as an argument.
        return queryOne("user_id = " + userId, null);
    }

    public static boolean updateSignature(int userId, String signature) {
        ContentValues values = new ContentValues();
        values.put("signature", signature);
        // Updates only the signature column and reports whether any row was changed.
        return updateWhere(values, "user_id=?", new String[]{String.valueOf(userId)}) > 0;
    }

    // Deletes the user's row; true if a row was removed.
    public static boolean existsForUser(int userId) {
        return deleteWhere("user_id = " + userId, null) > 0;
    }
}
