/*
 * Writes HttpOperation records (url, flag, file path, assist) to the THttpOperation provider table
 * under a per-user URI and deletes them by flag or by a caller-given condition.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.HttpOperation;
import cn.Velmeria.PhonePlus.service.LoginSession;

public final class HttpOperationTable {
    private static final Uri baseUri = Uri.parse("content://cn.velmeria.phoneplus/THttpOperation");

    private static Uri cachedUri;
    private static int cachedUserId;

    public static final String[] columns = { "url", "flag", "filepath", "assist" };

    public static Uri getContentUri() {
        int userId = LoginSession.getInstance().getUserId();
        synchronized (baseUri) {
            // Rebuilt only when the session user id changed or no URI is cached yet; the base URI
            // doubles as the lock.
            if (userId != cachedUserId || cachedUri == null) {
                cachedUserId = userId;
                cachedUri = ContentUris.withAppendedId(baseUri, userId);
            }
            return cachedUri;
        }
    }

    public static ContentValues toContentValues(HttpOperation operation) {
        ContentValues cv;
        // A null operation yields an empty value set rather than an exception.
        if (operation == null) {
            cv = new ContentValues(0);
        } else {
            cv = new ContentValues(4);
            cv.put(columns[0], operation.getUrl());
            cv.put(columns[1], operation.getFlag());
            cv.put(columns[2], operation.getFilePath());
            cv.put(columns[3], operation.getAssist());
        }
        return cv;
    }

    public static Uri insertOperation(HttpOperation operation) {
        return PNApplication.getAppContext().getContentResolver()
                .insert(getContentUri(), toContentValues(operation));
    }

    public static int deleteWhere(String where, String[] selectionArgs) {
        return PNApplication.getAppContext().getContentResolver()
                .delete(getContentUri(), where, selectionArgs);
    }


    /**
     * Concatenates the flag into the condition, e.g. 2 gives "flag = 2"; true when at least one
     * row was deleted.
     */
    public static boolean deleteByFlag(int flag) {
        return deleteWhere("flag = " + flag, null) > 0;
    }

}
