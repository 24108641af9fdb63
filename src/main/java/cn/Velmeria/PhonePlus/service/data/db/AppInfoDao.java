/*
 * Maps AppInfo objects to and from rows of a per-user content-provider table and wraps
 * ContentResolver insert, delete, update and query calls against it. Every resolver call gets its
 * address from getUserUri, which appends the LoginSession user id to the table URI, so each call
 * reads or writes the rows of whoever is logged in at that moment. cursorToAppInfo reads by
 * position in the order of the columns array, so any cursor passed to it must come from a query
 * that projects columns. The query helpers close the cursors they open; queryWhere hands back an
 * open cursor for the caller to close.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.AppInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

public final class AppInfoDao {
    /**
     * Base table URI, set once in the static block; because it is final and never null, getUserUri
     * also uses it as its lock.
     */
    private static final Uri tableUri;
    /**
     * Projection order is a contract: index 0 is _id and index 10 is state, matching the positions
     * read in cursorToAppInfo.
     */
    public static final String[] columns;
    private static Uri cachedUri;
    /**
     * Starts at 0, so getUserUri also checks cachedUri for null to force the first build even when
     * the user id is 0.
     */
    private static int cachedUserId;

    // Table URI with the current user's id appended, rebuilt when the user changes.
    public static Uri getUserUri() {
        int userId = LoginSession.getInstance().getUserId();
        // The lock keeps cachedUserId and cachedUri changing together; for user 42 the cached
        // value becomes the table URI with /42 appended, and it is reused until the id changes.
        synchronized (tableUri) {
            if (userId != cachedUserId || cachedUri == null) {
                cachedUserId = userId;
                cachedUri = ContentUris.withAppendedId(tableUri, userId);
            }
            return cachedUri;
        }
    }

    static {
        tableUri = Uri.parse("content://cn.velmeria.phoneplus/TAppInfo");
        columns = new String[]{"_id", "name", "package_name", "brief", "update_date", "order_id", "iconurl", "desc", "appaddr", "prize", "state"};
    }

    public static ContentValues toContentValues(AppInfo entity) {
        if (entity == null) {
            // A null entity gives an empty ContentValues instead of throwing.
            return new ContentValues(0);
        }
        ContentValues cv = new ContentValues(11);
        cv.put("_id", Integer.valueOf(entity.getId()));
        cv.put("name", entity.getName());
        cv.put("package_name", entity.getPackageName());
        cv.put("brief", entity.getBrief());
        cv.put("update_date", Integer.valueOf(entity.getUpdateDate()));
        cv.put("order_id", Integer.valueOf(entity.getOrderId()));
        cv.put("iconurl", entity.getIconUrl());
        cv.put("desc", entity.getDesc());
        cv.put("appaddr", entity.getAppAddr());
        cv.put("prize", entity.getPrize());
        cv.put("state", Integer.valueOf(entity.getState()));
        return cv;
    }

    public static AppInfo cursorToAppInfo(Cursor cursor) {
        // Columns are read by index, not by name, so the cursor must already sit on a row and be
        // projected in columns order; for example, getInt(4) is update_date.
        AppInfo entity = new AppInfo();
        entity.setId(cursor.getInt(0));
        entity.setName(cursor.getString(1));
        entity.setPackageName(cursor.getString(2));
        entity.setBrief(cursor.getString(3));
        entity.setUpdateDate(cursor.getInt(4));
        entity.setOrderId(cursor.getInt(5));
        entity.setIconUrl(cursor.getString(6));
        entity.setDesc(cursor.getString(7));
        entity.setAppAddr(cursor.getString(8));
        entity.setPrize(cursor.getString(9));
        entity.setState(cursor.getInt(10));
        return entity;
    }

    public static List<AppInfo> cursorToListAndClose(Cursor cursor) {
        return readList(cursor, true);
    }

    public static List<AppInfo> readList(Cursor cursor, boolean closeCursor) {
        // The list is presized from getCount, and moveToNext on a fresh cursor starts at the first
        // row.
        List<AppInfo> apps = new ArrayList<>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                apps.add(cursorToAppInfo(cursor));
            }
            return apps;
        } finally {
            if (closeCursor) {
                CursorUtils.closeQuietly(cursor);
            }
        }
    }

    public static int insertAll(List<AppInfo> list) {
        // A null list throws NullPointerException here; an empty list returns 0 without touching
        // the resolver.
        int size = list.size();
        if (size == 0) {
            return 0;
        }
        ContentResolver cr = PNApplication.getAppContext().getContentResolver();
        ContentValues[] valuesArray = new ContentValues[size];
        for (int n = 0; n < size; n++) {
            // Null elements become empty ContentValues rather than failing the batch.
            valuesArray[n] = toContentValues(list.get(n));
        }
        // Returns the number of rows the provider reports inserted.
        return cr.bulkInsert(getUserUri(), valuesArray);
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

    public static AppInfo queryOne(String where, String[] selectionArgs) {
        Cursor cursor = queryWhere(columns, where, selectionArgs, null);
        if (cursor != null) {
            try {
                // Only the first matching row is mapped; null comes back when there are no rows or
                // the cursor is null, and the finally closes the cursor even on the early return.
                if (cursor.moveToNext()) {
                    return cursorToAppInfo(cursor);
                }
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }
        return null;
    }

    public static List<AppInfo> queryAll() {
        // Rows come back highest order_id first; a null cursor yields an empty list instead of
        // null.
        Cursor cursor = queryWhere(columns, null, null, "order_id DESC");
        if (cursor != null) {
            return cursorToListAndClose(cursor);
        }
        return new ArrayList<>(0);
    }

    public static AppInfo findByPackageName(String pkgName) {
        // String.valueOf turns a null name into the text "null", which is then bound as the
        // argument.
        return queryOne("package_name = ?", new String[]{String.valueOf(pkgName)});
    }

    public static boolean updateState(String packageName, int state) {
        ContentValues cv = new ContentValues();
        cv.put("state", Integer.valueOf(state));
        // True when the provider reports at least one row changed.
        return updateWhere(cv, "package_name = ?", new String[]{String.valueOf(packageName)}) > 0;
    }

    public static boolean hasInstallingApps() {
        // Starts true and is cleared when the cursor is null or the state = 3 count is zero.
        boolean found = true;
        String[] columns = new String[]{"state"};
        Cursor cursor = queryWhere(columns, "state = 3", null, null);
        if (cursor != null) {
            int count;
            try {
                count = cursor.getCount();
            } catch (Throwable th) {
                CursorUtils.closeQuietly(cursor);
                throw th;
            }
            if (count <= 0) {
                found = false;
            }
        } else {
            found = false;
        }
        CursorUtils.closeQuietly(cursor);
        return found;
    }

    public static int deleteById(int id) {
        // The id is concatenated into the where clause instead of being passed as a selection
        // argument.
        return deleteWhere("_id = " + id, null);
    }
}
