/*
 * Builds PPProvider URIs and call extras from a user id, SQL or row values, and sends them through
 * a ContentResolver. addColumn builds and runs ALTER TABLE statements for DatabaseUpgrader steps
 * against an open database.
 */
package cn.Velmeria.PhonePlus.service.data.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.LoginSession;

import java.lang.reflect.Type;

/**
 * Utility methods for reading and writing of user database.
 */
public final class ProviderClient {
    /**
     * Resolves to contentUri/rawQuery, and each call appends the user id segment.
     */
    private static final Uri RAW_QUERY_URI = ProviderUris.contentUri.buildUpon().appendEncodedPath("rawQuery").build();

    public static Cursor queryRawSql(String sql, String[] args) {
        Context context = PNApplication.getAppContext();
        ContentResolver resolver = context.getContentResolver();
        // Takes the logged-in session's id; if that id is 0, the provider returns a null cursor.
        int userId = LoginSession.getInstance().getUserId();
        return queryRawSql(resolver, userId, sql, args);
    }

    public static Cursor queryRawSql(ContentResolver resolver, int userId, String sql, String[] args) {
        // For user 42 this gives .../rawQuery/42?sql=..., with the SQL percent-encoded by
        // appendQueryParameter. args bind to its ? placeholders.
        Uri uri = RAW_QUERY_URI.buildUpon()
                .appendEncodedPath(String.valueOf(userId))
                .appendQueryParameter("sql", sql)
                .build();
        return resolver.query(uri, null, null, args, null);
    }

    public static long replaceRow(ContentResolver resolver, Uri authoriyUri, int userId, String table, ContentValues values) {
        long ret = -1;
        // Ids of 0 or below skip the call and return -1, and a null reply also returns -1.
        if (userId > 0) {
            Bundle extras = new Bundle();
            extras.putInt("userId", userId);
            extras.putParcelable("contentValues", values);

            Bundle res = resolver.call(authoriyUri, "replace", table, extras);
            if (res != null) {
                ret = res.getLong("rowId", -1L);
            }
        }
        return ret;
    }

    public static void closeDatabase(ContentResolver resolver, int userId) {
        if (resolver != null) {
            resolver.call(ProviderUris.contentUri, "closeDatabase", String.valueOf(userId), null);
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static void addColumn(SQLiteDatabase db, String table, String columnName, Type type,
                                 String defaultValue, boolean notNull) {
        StringBuilder statement = new StringBuilder();
        // For example, (TCallLog, x, Integer.TYPE, "0", true) builds ALTER TABLE TCallLog ADD
        // COLUMN x INTEGER NOT NULL DEFAULT 0;
        statement.append("ALTER TABLE ").append(table);

        statement.append(" ADD COLUMN ").append(columnName).append(' ');

        // Only String and the primitive TYPE constants are mapped, with boolean stored as INTEGER.
        // Boxed types such as Integer.class match no branch and throw.
        if (type == String.class) {
            statement.append("TEXT");
        } else if (type == Integer.TYPE || type == Boolean.TYPE) {
            statement.append("INTEGER");
        } else if (type == Double.TYPE) {
            statement.append("DOUBLE");
        } else if (type == Float.TYPE) {
            statement.append("FLOAT");
        } else if (type == Long.TYPE) {
            statement.append("LONG");
        } else if (type == Short.TYPE) {
            statement.append("SMALLINT");
        } else {
            throw new SQLException("Type " + type + " is not supported.");
        }

        if (notNull) {
            statement.append(" NOT NULL");
        }

        // defaultValue is appended as raw SQL, so the caller must quote a text default, for
        // example 'abc'.
        if (!TextUtils.isEmpty(defaultValue)) {
            statement.append(" DEFAULT ").append(defaultValue);
        }

        statement.append(";");

        // Any SQLException from execSQL, such as a duplicate column name, is ignored. The
        // unsupported-type exception above is thrown before this try and reaches the caller.
        try {
            db.execSQL(statement.toString());
        } catch (SQLException e) {
        /* Errors are ignored. */
        }
    }
}
