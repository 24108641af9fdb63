/*
 * Stores PropsInfo entries, each a props id with an expiry value, in a per-user TPropsInfo table
 * through the app's ContentResolver. The bulk, delete and query paths use getUserUri, which caches
 * the base URI with the user id appended. insertProp instead passes the base URI, the user id and
 * the table name to ProviderClient.replaceRow. insertPropAndPrune combines an insert with a delete
 * so that only the new props id and 1000201 remain.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.PropsInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.util.List;

/**
 * @说明 道具信息表
 */
public final class PropsInfoTable {
    /**
     * Base URI. It also serves as the lock for the per-user cache below.
     */
    private static final Uri baseUri = Uri.parse("content://cn.velmeria.phoneplus/TPropsInfo");

    private static int cachedUserId;
    private static Uri cachedUri;

    public static final String[] columns = new String[]{
            "props_id",
            "expired"
    };

    /**
     * Rebuilds the cached URI only when the logged-in user's id differs from the cached one, or on
     * the first call.
     */
    public static Uri getUserUri() {
        int userId = LoginSession.getInstance().getUserId();
        synchronized (baseUri) {
            if (userId != cachedUserId || cachedUri == null) {
                cachedUserId = userId;
                cachedUri = ContentUris.withAppendedId(baseUri, userId);
            }
            return cachedUri;
        }
    }

    /**
     * A null info gives empty values; otherwise it holds props_id and expired.
     */
    public static ContentValues toContentValues(PropsInfo info) {
        ContentValues values;
        if (info == null) {
            values = new ContentValues(0);
        } else {
            values = new ContentValues(2);
            values.put("props_id", info.getPropsId());
            values.put("expired", info.getExpired());
        }
        return values;
    }

    /**
     * An empty list returns 0 without calling the provider. Otherwise every entry is converted and
     * sent in one bulkInsert, whose count is returned.
     */
    public static int insertProps(List<PropsInfo> infoList) {
        int count = 0;
        int num = infoList.size();
        if (num != 0) {
            ContentResolver resolver = PNApplication.getAppContext().getContentResolver();
            ContentValues[] valuesList = new ContentValues[num];
            for (int i = 0; i < num; i++) {
                valuesList[i] = toContentValues(infoList.get(i));
            }

            count = resolver.bulkInsert(getUserUri(), valuesList);
        }
        return count;
    }

    /**
     * A return of -1 is treated as failure by both callers below.
     */
    public static long insertProp(PropsInfo info) {
        ContentResolver resolver = PNApplication.getAppContext().getContentResolver();
        int userId = LoginSession.getInstance().getUserId();
        return ProviderClient.replaceRow(resolver, baseUri, userId, "TPropsInfo", toContentValues(info));
    }

    public static int deleteProps(String selection, String[] selectionArgs) {
        return PNApplication.getAppContext().getContentResolver().delete(getUserUri(), selection, selectionArgs);
    }

    public static Cursor queryProps(String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        return PNApplication.getAppContext().getContentResolver().query(getUserUri(), columns, selection, selectionArgs, sortOrder);
    }

    /**
     * 计算表中道具信息数量
     */
    public static int countProps() {
        // Counts every row of the user's table. A null cursor gives 0.
        int count = 0;
        Cursor cursor = queryProps(columns, null, null, null);

        try {
            if (cursor != null) {
                count = cursor.getCount();
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }

        return count;
    }

    /**
     * 插入一条道具信息，并且删除其它道具信息。
     *
     * @param info 要删除外其它信息的道具。
     * @return 返回数据是否插入数据库成功。
     */
    public static boolean insertPropAndPrune(PropsInfo info) {
        // The delete runs even when the insert returned -1. Example: for props id 5 the rows kept
        // are 5 and 1000201. Any exception from either step gives false.
        boolean ret = true;
        try {
            if (insertProp(info) == -1) {
                ret = false;
            }

            deleteProps("props_id not in (?,?)",
                    new String[]{String.valueOf(info.getPropsId()), String.valueOf(1000201)});
        } catch (Exception ex) {
            ret = false;
        }

        return ret;
    }

    public static boolean tryInsertProp(PropsInfo info) {
        // Same insert and failure handling as above, without pruning the other rows.
        boolean ret = true;
        try {
            if (insertProp(info) == -1) {
                ret = false;
            }
        } catch (Exception ex) {
            ret = false;
        }

        return ret;
    }
}
