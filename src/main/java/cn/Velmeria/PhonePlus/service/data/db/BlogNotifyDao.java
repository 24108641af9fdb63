/*
 * Stores and reads blog notification rows through the app's content provider; inserts, deletes and
 * queries go to a base URI extended by the logged-in user's id. getNotifyUri caches that per-user
 * URI. toContentValues and readBlogNotify convert between BlogNotify objects and rows, and the
 * read helpers turn a cursor into a list. Notifications of type 2 or 4 can be listed, counted and
 * deleted as a group; the count runs as raw SQL through ProviderClient instead of the per-user
 * URI.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.BlogNotify;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子通知data object
 */
public final class BlogNotifyDao {

    private static final Uri baseUri = Uri.parse("content://cn.velmeria.phoneplus/TBlogNotify");

    /**
     * Last user id and the URI built for it, always changed together under the lock on baseUri.
     * The int starts at 0 and the URI starts null, so the first call always builds a URI.
     */
    private static int cachedUserId;
    private static Uri cachedUri;

    /**
     * Rebuilds the URI only when the session's user id differs from the cached one. For example,
     * user 42 gets the base URI with /42 appended, and later calls for 42 return that same object.
     */
    public static Uri getNotifyUri() {
        int userId = LoginSession.getInstance().getUserId();
        synchronized (baseUri) {
            if (userId != cachedUserId || cachedUri == null) {
                cachedUserId = userId;
                cachedUri = ContentUris.withAppendedId(baseUri, userId);
            }
            return cachedUri;
        }
    }

    // 字段名
    public static final class Column {
        public static final String id = "id",
                blogId = "blog_id",
                type = "type",
                userId = "user_id";
    }

    /**
     * readBlogNotify reads these columns by index, so reordering them means changing that method
     * too. The constant _id column is one that Android cursor adapters expect.
     */
    public static final String[] projection = {
            Column.id
            , Column.type
            , Column.blogId
            , Column.userId
            , "0 AS _id"
    };

    /**
     * 转成contentValues
     */
    public static ContentValues toContentValues(BlogNotify blogNotify) {
        ContentValues values;
        // A null notification yields empty values instead of an exception, so the array built in
        // insertBlogNotifies keeps one entry per list element.
        if (blogNotify == null) {
            values = new ContentValues(0);
        } else {
            values = new ContentValues(4);
            values.put(Column.id, blogNotify.getCommentId());
            values.put(Column.type, blogNotify.getType());
            values.put(Column.blogId, blogNotify.getBlogId());
            values.put(Column.userId, blogNotify.getUserId());
        }
        return values;
    }

    /**
     * 按projection的列顺序读cursor数据为blogNotify
     */
    public static BlogNotify readBlogNotify(Cursor cursor) {
        // Reads positions 0 to 3 in the order of projection, so the cursor must come from a query
        // with that projection and already sit on a row.
        BlogNotify blogNotify = new BlogNotify();
        blogNotify.setCommentId(cursor.getString(0));
        blogNotify.setType(cursor.getInt(1));
        blogNotify.setBlogId(cursor.getString(2));
        blogNotify.setUserId(cursor.getInt(3));
        return blogNotify;
    }

    /**
     * 读所有数据
     * <p/>
     * 读完后关闭cursor
     */
    public static List<BlogNotify> readAllBlogNotifies(Cursor cursor) {
        return readBlogNotifies(cursor, true);
    }

    /**
     * 读所有数据
     * <p/>
     * 是否关闭cursor取决于closeCursor
     */
    public static List<BlogNotify> readBlogNotifies(Cursor cursor, boolean closeCursor) {
        // The cursor must not be null. Reading starts from its current position, so a cursor
        // already moved forward yields only the remaining rows. The finally block closes it even
        // when a row fails to read.
        List<BlogNotify> blogNotifies = new ArrayList<>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                blogNotifies.add(readBlogNotify(cursor));
            }
        } finally {
            if (closeCursor) {
                CursorUtils.closeQuietly(cursor);
            }
        }
        return blogNotifies;
    }

    public static int insertBlogNotifies(List<BlogNotify> blogNotifyList) {
        int rows = 0;
        int size = blogNotifyList.size();
        // An empty list skips the provider and returns 0; otherwise every row goes in one
        // bulkInsert and its row count is returned.
        if (size != 0) {
            ContentResolver resolver = PNApplication.getAppContext().getContentResolver();
            ContentValues[] contentValues = new ContentValues[size];
            for (int i = 0; i < size; i++) {
                contentValues[i] = toContentValues(blogNotifyList.get(i));
            }
            rows = resolver.bulkInsert(getNotifyUri(), contentValues);
        }
        return rows;
    }

    public static int deleteBlogNotifies(String selection, String[] selectionArgs) {
        ContentResolver resolver = PNApplication.getAppContext().getContentResolver();
        return resolver.delete(getNotifyUri(), selection, selectionArgs);
    }

    public static Cursor queryBlogNotifies(String[] projection, String selection
            , String[] selectionArgs, String sortOder) {
        ContentResolver resolver = PNApplication.getAppContext().getContentResolver();
        return resolver.query(getNotifyUri(), projection, selection, selectionArgs, sortOder);
    }

    /**
     * 拿到type为2或4的通知列表
     */
    public static List<BlogNotify> getPendingBlogNotifies() {
        String[] params = new String[]{String.valueOf(2),
                String.valueOf(4)};
        Cursor cursor = queryBlogNotifies(projection, Column.type + " = ? or " +
                Column.type + " = ?", params, null);
        // A null cursor from the resolver gives an empty list, so callers never get null.
        if (cursor != null) {
            return readAllBlogNotifies(cursor);
        } else {
            return new ArrayList<>(0);
        }
    }

    /**
     * 删除通知
     */
    public static boolean removeBlogNotifies(List<BlogNotify> blogNotifies) {
        // A null or empty list has nothing to delete and counts as success.
        if (blogNotifies == null || blogNotifies.size() == 0) {
            return true;
        }
        StringBuilder sqlIn = new StringBuilder();
        sqlIn.append(Column.id).append(" IN (");
        for (int i = 0, len = blogNotifies.size(); i < len; ++i) {
            BlogNotify notify = blogNotifies.get(i);
            // Only entries of type 2 or 4 go into the IN list, each quoted with apostrophes
            // doubled; for example, ids x and y'z give id IN ('x','y''z').
            if (notify.getType() == 2 || notify.getType() == 4) {
                String commentId = notify.getCommentId();
                // 单引号转义后才能放入SQL字符串
                sqlIn.append('\'').append(commentId == null ? null : commentId.replace("'", "''")).append("',");
            }
        }
        // Drops the comma left after the last id; when no entry qualified, the last character is
        // the opening parenthesis and stays.
        if(sqlIn.charAt(sqlIn.length()-1)==','){
            sqlIn.deleteCharAt(sqlIn.length()-1);
        }
        sqlIn.append(')');
        // True only when at least one row was deleted.
        return deleteBlogNotifies(sqlIn.toString(), null) > 0;
    }

    /**
     * 获得用户圈子消息通知的个数
     *
     * @return 获取用户圈子消息通知的总个数
     */
    public static int countPendingBlogNotifies() {
        // Uses the same type filter as getPendingBlogNotifies and returns 0 when the cursor is
        // null or has no row; finally closes the cursor on every path.
        String sql = "select count(*) from TBlogNotify where type = ? or type = ?";
        Cursor cursor = ProviderClient.queryRawSql(sql, new String[]{
                String.valueOf(2),
                String.valueOf(4)});
        try {
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getInt(0);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return 0;
    }

    public static boolean clearBlogNotifies() {
        // No selection is passed, so no filter reaches the provider for the current user's URI;
        // true only if some row was removed.
        return deleteBlogNotifies(null, null) > 0;
    }
}
