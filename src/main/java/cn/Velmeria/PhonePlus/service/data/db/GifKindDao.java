/*
 * Static helpers that map KindItem objects, the GIF categories, onto a content-provider table
 * addressed per logged-in user. getContentUri appends the session user's id to the base URI and
 * caches it, and every resolver call in the class uses that URI. toContentValues builds rows to
 * write by column name, fromCursor rebuilds an item by column position, and readList and
 * fromCursorAndClose collect a cursor into a list. queryAll combines queryRows with those readers
 * to load every category row for the current user.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.KindItem;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TGifClassificationInfo表_各种Cursor获取
 */
public final class GifKindDao {

    /**
     * TGifClassificationInfo表_Content Uri
     */
    private static final Uri baseUri = Uri.parse("content://cn.velmeria.phoneplus/TGifClassificationInfo");

    /**
     * TGifClassificationInfo表_String[]columns
     */
    public static final String[] columns = {
            "kind_id",
            "kind_name",
            "open_dt",
            "life_days",
            "order_id",
            "thumb_state"
    };

    // 缓存
    private static int cachedUid;
    /**
     * Both cache fields are shared across callers and touched only inside the synchronized block
     * on baseUri.
     */
    private static Uri cachedUri;

    public static Uri getContentUri() {
        int uid = LoginSession.getInstance().getUserId();
        synchronized (baseUri) {
            if (uid != cachedUid || cachedUri == null) {
                // 当前用户被更新
                cachedUid = uid;
                cachedUri = ContentUris.withAppendedId(baseUri, uid);
            }

            return cachedUri;
        }
    }

    /**
     * 将物件转换为ContentValues
     */
    public static ContentValues toContentValues(KindItem obj) {
        // 根据数据个数，作合适分配
        ContentValues values;
        // A null item yields an empty ContentValues instead of an exception.
        if (obj == null) {
            values = new ContentValues(0);
        } else {
            // The capacity of 6 matches the six columns put below.
            values = new ContentValues(6);
            values.put("kind_id", obj.getKindId());
            values.put("kind_name", obj.getKindName());
            values.put("open_dt", obj.getOpenDt());
            values.put("life_days", obj.getLifeDays());
            values.put("order_id", obj.getOrderId());
            values.put("thumb_state", obj.getThumbState());
        }

        return values;
    }

    /**
     * 将光标指向的旗标值取回物件
     */
    public static KindItem fromCursor(Cursor c) {

        // Positions 0 to 5 follow the columns array; kind_name is read as a string, open_dt as
        // long, and order_id, unlike in the gallery table, as int.
        KindItem obj = new KindItem();

        // 跟随columns的次序
        obj.setKindId(c.getInt(0));
        obj.setKindName(c.getString(1));
        obj.setOpenDt(c.getLong(2));
        obj.setLifeDays(c.getInt(3));
        obj.setOrderId(c.getInt(4));
        obj.setThumbState(c.getInt(5));

        return obj;
    }

    /*
     * ------------------------- 对多行查询结果的处理 -------------------------
     */

    /**
     * 将光标指向的游标取回物件列表，并关闭游标
     */
    public static List<KindItem> fromCursorAndClose(Cursor c) {

        return readList(c, true);
    }

    /**
     * 将光标指向的返回物件列表
     *
     * @param c       光标
     * @param closeIt 是否关闭光标
     * @return 参见描述
     */
    public static List<KindItem> readList(Cursor c, boolean closeIt) {

        // The list is presized from getCount, and reading starts from wherever the cursor
        // currently points.
        List<KindItem> list = new ArrayList<>(c.getCount());
        try {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        } finally {
            // Closing in finally releases the cursor even if a row fails to convert; when closeIt
            // is false, the caller keeps ownership.
            if (closeIt) {
                CursorUtils.closeQuietly(c);
            }
        }

        return list;
    }

    /**
     * 插入多条数据
     *
     * @return 成功插入的数量
     */
    public static int insertAll(List<KindItem> list) {

        // An empty list short-circuits to 0, and a null list throws.
        int count = list.size();
        if (count == 0)
            return 0;

        ContentResolver cr = PNApplication.getAppContext().getContentResolver();

        // 准备ContentValues数组
        ContentValues[] array = new ContentValues[count];
        for (int i = 0; i < count; i++)
            array[i] = toContentValues(list.get(i));

        // All rows go to the provider in one bulk insert, and its reported count is returned.
        return cr.bulkInsert(getContentUri(), array);
    }

    /*
     * ------------------------- CURD -------------------------
     */

    public static int deleteRows(String where, String[] whereValues) {

        // Returns the number of rows the provider reports deleted for the given selection.
        return PNApplication.getAppContext().getContentResolver()
                .delete(getContentUri(), where, whereValues);
    }

    public static Cursor queryRows(final String[] colums, final String where,
                                   final String[] whereValues, final String sortOrder) {

        // The projection, selection, arguments and sort order reach the provider as given; the
        // result may be null.
        return PNApplication.getAppContext().getContentResolver()
                .query(getContentUri(), colums, where, whereValues, sortOrder);
    }

    /*
     * ------------------------- 其它 -------------------------
     */

    /**
     * 获取所有的gif分类
     */
    public static List<KindItem> queryAll() {
        // A null selection asks for every row under the current user's URI, in the provider's
        // default order.
        Cursor c = queryRows(columns, null, null, null);

        List<KindItem> list = new ArrayList<>();
        try {
            // With a null cursor the method returns an empty list, never null.
            if (c != null) {
                list = GifKindDao.fromCursorAndClose(c);
            }
        } finally {
            CursorUtils.closeQuietly(c);
        }
        return list;
    }

}
