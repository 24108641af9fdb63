/*
 * Routes every request to the SQLite database of the user id taken from the URI path, via
 * getDatabaseHelper. That method caches a single AppDatabaseHelper for the last user seen and
 * swaps it when another id arrives. A null or "0" id yields no helper, so the operation returns
 * null, 0 or an empty result. Writes notify the content resolver so that cursors returned by query
 * refresh. call adds a keyed replace and hands out preference descriptors, either global or for
 * the last requested user.
 */
package cn.Velmeria.PhonePlus.service.data.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.prefs.remote.PreferencesStore;
import cn.prefs.remote.PreferencesDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * A content provider which provides access data in private db of each user.
 */
public class PPProvider extends ContentProvider {

    private static final UriMatcher uriMatcher;

    /**
     * These are the codes uriMatcher returns. query accepts both, while insert, update, delete,
     * bulkInsert and applyBatch accept only MATCH_TABLE.
     */
    private static final int MATCH_TABLE = 2;
    private static final int MATCH_QUERY = 1;

    static {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        // This pattern is registered before the wildcard because UriMatcher takes the first
        // matching child in insertion order; in the reverse order, rawQuery/5 would match as a
        // table named rawQuery. # accepts digits only, so a negative user id matches neither
        // pattern.
        matcher.addURI("cn.velmeria.phoneplus", "rawQuery/#", MATCH_QUERY);
        matcher.addURI("cn.velmeria.phoneplus", "*/#", MATCH_TABLE);

        uriMatcher = matcher;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Table URIs have the form {@code <table>/<userId>}, raw queries {@code rawQuery/<userId>?sql=...}.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor ret = null;
        int match = ensureQueryUri(uri);

        List<String> segments = uri.getPathSegments();
        // Index 1 is the user id in both URI forms, so TFriend/42 and rawQuery/42 both give 42.
        String userId = segments.get(1);

        if (match == MATCH_TABLE) {
            String table = segments.get(0);
            ret = queryTable(uri, table, userId, projection, selection, selectionArgs, sortOrder);
        } else if (match == MATCH_QUERY) {
            String sql = uri.getQueryParameter("sql");
            ret = queryRawSql(userId, sql, selectionArgs);
        } else {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return ret;
    }

    /**
     * The query runs on the cached helper's database opened for reading. A null or "0" user gives
     * a null cursor.
     */
    private Cursor queryTable(Uri uri, String table, String userId, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor ret = null;
        AppDatabaseHelper helper = getDatabaseHelper(userId);

        if (helper != null) {
            SQLiteDatabase db = helper.getReadableDatabase();
            ret = db.query(table, projection, selection, selectionArgs, null, null, sortOrder);

            if (ret != null) {
                Context context = getContext();
                if (context != null) {
                    // The cursor observes this URI and its descendants, so it refreshes both for
                    // the table/userId/rowId URI that insert notifies and for the table/userId URI
                    // that update and delete notify.
                    ret.setNotificationUri(context.getContentResolver(), uri);
                }
            }
        }

        return ret;
    }

    /**
     * Returns null for empty SQL or when there is no helper. The SQL runs on the writable
     * database, with selectionArgs bound to its ? placeholders. No notification URI is set, so
     * these cursors do not refresh.
     */
    private Cursor queryRawSql(String userId, String sql, String[] selectionArgs) {
        Cursor ret = null;

        if (!TextUtils.isEmpty(sql)) {
            AppDatabaseHelper helper = getDatabaseHelper(userId);
            if (helper != null) {
                SQLiteDatabase db = helper.getWritableDatabase();
                ret = db.rawQuery(sql, selectionArgs);
            }
        }
        return ret;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case MATCH_QUERY:
            case MATCH_TABLE:
                // For the path /TFriend/42 this gives vnd.android.cursor.dir/TFriend/42.
                return "vnd.android.cursor.dir" + uri.getPath();
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only table/userId URIs get past this check; any other shape throws
        // IllegalArgumentException.
        ensureTableUri(uri);

        List<String> segments = uri.getPathSegments();
        String table = segments.get(0);
        String userId = segments.get(1);
        Uri ret = null;

        AppDatabaseHelper helper = getDatabaseHelper(userId);
        if (helper != null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            long id = db.insert(table, null, values);
            // SQLiteDatabase.insert returns -1 instead of throwing on a failure such as a
            // duplicate key. In that case null is returned and nothing is notified.
            if (id != -1) {
                // For TAppInfo/42 and a new rowid of 7 this gives TAppInfo/42/7. That
                // three-segment URI matches neither pattern, so it cannot be passed back to this
                // provider.
                ret = ContentUris.withAppendedId(uri, id);
                Context context = getContext();

                if (context != null) {
                    context.getContentResolver().notifyChange(ret, null);
                }
            }
        }
        return ret;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        ensureTableUri(uri);

        List<String> segments = uri.getPathSegments();
        String table = segments.get(0);
        String userId = segments.get(1);
        int count = 0;

        AppDatabaseHelper helper = getDatabaseHelper(userId);
        if (helper != null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            count = db.delete(table, selection, selectionArgs);
            Context context = getContext();

            if (context != null) {
                // The notification is sent even when no row was deleted; update below behaves the
                // same way.
                context.getContentResolver().notifyChange(uri, null);
            }
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ensureTableUri(uri);

        List<String> segments = uri.getPathSegments();
        String table = segments.get(0);
        String userId = segments.get(1);
        int count = 0;

        AppDatabaseHelper helper = getDatabaseHelper(userId);
        if (helper != null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            count = db.update(table, values, selection, selectionArgs);
            Context context = getContext();

            if (context != null) {
                context.getContentResolver().notifyChange(uri, null);
            }
        }
        return count;
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle ret;
        switch (method) {
            case "replace":
                ret = replaceRow(arg, extras);
                break;

            case "closeDatabase":
                closeDatabase(arg);
                ret = null;
                break;

            case "getRemoteSharedPreferences":
                ret = getPreferencesDescriptor(extras);
                break;

            default:
                throw new AndroidRuntimeException("No such method: " + method);
        }
        return ret;
    }

    /**
     * arg is the table name, and extras must carry userId and a ContentValues under contentValues.
     */
    private Bundle replaceRow(String table, Bundle extras) {
        // Sets the loader used when the ContentValues parcelable is read out of the bundle.
        extras.setClassLoader(ContentValues.class.getClassLoader());

        int userId = extras.getInt("userId", -1);
        Bundle ret = null;

        AppDatabaseHelper helper = getDatabaseHelper(String.valueOf(userId));
        if (helper != null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = extras.getParcelable("contentValues");

            // REPLACE deletes any row that conflicts on a key or unique column and inserts the new
            // one, so columns missing from values end up NULL or at their default. Failures throw
            // instead of returning -1.
            long id = db.replaceOrThrow(table, null, values);
            Context context = getContext();

            if (id != -1 && context != null) {
                // Builds table/userId/rowId under ProviderUris.contentUri so that cursors on that
                // user's table refresh.
                Uri uri = ProviderUris.contentUri.buildUpon()
                        .appendEncodedPath(table)
                        .appendEncodedPath(String.valueOf(userId))
                        .appendEncodedPath(String.valueOf(id))
                        .build();
                context.getContentResolver().notifyChange(uri, null);
            }

            ret = new Bundle();
            ret.putLong("rowId", id);
        }
        return ret;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        ensureTableUri(uri);

        List<String> segments = uri.getPathSegments();
        String table = segments.get(0);
        String userId = segments.get(1);
        int ret = 0;

        AppDatabaseHelper helper = getDatabaseHelper(String.valueOf(userId));
        if (helper != null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            int inserted = 0;

            // All inserts share one transaction. A row whose insert returns -1 is skipped and not
            // counted, the rest commit together, and one notification follows. Three values, one
            // with a duplicate key, return 2.
            try {
                db.beginTransaction();
                for (ContentValues value : values) {
                    if (db.insert(table, null, value) != -1) {
                        inserted++;
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }

            // The notification comes after endTransaction, so observers that re-query see
            // committed rows.
            Context context = getContext();
            if (context != null) {
                context.getContentResolver().notifyChange(uri, null);
            }

            ret = inserted;
        }
        return ret;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        ContentProviderResult[] ret;

        if (operations.size() == 0) {
            ret = new ContentProviderResult[0];
        } else {
            // The user comes from the first operation's URI only. That URI must have the
            // table/userId form, whose last segment is the user id, or ensureTableUri throws.
            Uri uri = operations.get(0).getUri();
            ensureTableUri(uri);

            String userId = uri.getLastPathSegment();
            AppDatabaseHelper helper = getDatabaseHelper(userId);

            if (helper != null) {
                SQLiteDatabase db = helper.getWritableDatabase();
                try {
                    // super.applyBatch calls this provider's insert, update and delete. For the
                    // same user these get the same database object on this thread, so their
                    // statements join this transaction. If any operation throws,
                    // setTransactionSuccessful is skipped and everything rolls back.
                    db.beginTransaction();
                    ret = super.applyBatch(operations);
                    db.setTransactionSuccessful();
                } finally {
                    if (db != null) {
                        db.endTransaction();
                    }
                }
            } else {
                ret = new ContentProviderResult[0];
            }
        }
        return ret;
    }

    /**
     * The global store is kept once created, and the user store only for prefsUserId; prefsLock
     * guards both.
     */
    private PreferencesStore userPrefs, globalPrefs;
    private int prefsUserId;
    private final Object prefsLock = new Object();

    private Bundle getPreferencesDescriptor(Bundle args) {
        synchronized (prefsLock) {
            Context context = getContext();
            if (context == null) {
                // Falls back to the application context while the provider has none.
                context = PNApplication.getAppContext();
            }

            int userId = -1;
            if (args != null) {
                userId = args.getInt("userId", -1);
            }

            PreferencesDescriptor prefDesc;

            // A missing or negative userId selects the global pn_info preferences.
            if (userId < 0) {
                if (globalPrefs == null) {
                    SharedPreferences prefs = context.getSharedPreferences("pn_info", Context.MODE_PRIVATE);
                    globalPrefs = new PreferencesStore(prefs);
                }

                prefDesc = globalPrefs.getDescriptor();
            } else {
                // A request for user 6 after user 5 replaces the cached store, and a second
                // request for 6 reuses it.
                if (userPrefs == null || userId != prefsUserId) {
                    prefsUserId = userId;
                    SharedPreferences prefs = context.getSharedPreferences("pn_user_" + userId, Context.MODE_PRIVATE);
                    userPrefs = new PreferencesStore(prefs);
                }

                prefDesc = userPrefs.getDescriptor();
            }

            Bundle ret = new Bundle();
            ret.putParcelable("descriptor", prefDesc);
            return ret;
        }
    }

    // ---------------------------------------------------------------------------------------------

    static int ensureTableUri(Uri uri) {
        // Returns the match code or throws for anything other than table/userId.
        int ret = uriMatcher.match(uri);
        if (ret != MATCH_TABLE) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return ret;
    }

    static int ensureQueryUri(Uri uri) {
        int ret = uriMatcher.match(uri);
        if (ret != MATCH_QUERY && ret != MATCH_TABLE) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return ret;
    }

    private void closeDatabase(String userId) {
    }

    /**
     * One helper is cached at a time, for dbUserId. Provider methods can run on several binder
     * threads, so dbLock guards both fields.
     */
    private final Object dbLock = new Object();
    private AppDatabaseHelper dbHelper;
    private String dbUserId;

    private AppDatabaseHelper getDatabaseHelper(String userId) {
        AppDatabaseHelper ret = null;

        synchronized (dbLock) {
            // A null or "0" id clears the cache and returns null, which every caller turns into a
            // null, zero or empty result.
            if (userId == null || "0".equals(userId)) {
                dbHelper = null;
                dbUserId = null;
            } else {
                // User 42 maps to phone_wo_42.db. Repeated calls for 42 reuse the helper, and a
                // call for 43 replaces it.
                if (dbHelper == null || !userId.equals(dbUserId)) {
                    String dbName = "phone_wo_" + userId + ".db";
                    dbHelper = new AppDatabaseHelper(getContext(), dbName);
                    dbUserId = userId;
                }

                ret = dbHelper;
            }
        }
        return ret;
    }
}
