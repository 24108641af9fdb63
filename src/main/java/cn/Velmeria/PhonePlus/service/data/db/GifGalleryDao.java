/*
 * Static helpers that convert GifItem objects to and from rows of a content-provider table whose
 * URI carries the logged-in user's id as its last segment. Every query, delete and bulk insert
 * goes through getContentUri, so each call reads or writes the current session user's rows.
 * toContentValues builds rows for writing by column name, while fromCursor reads by position and
 * so expects a cursor queried with the columns array in its given order. readList walks a whole
 * cursor into a list, and queryByKindId chains queryRows with it.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.GifItem;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TGifGalleryInfo表_各种Cursor获取
 */
public final class GifGalleryDao {

    /**
     * TGifGalleryInfo表_Content Uri
     */
    private static final Uri baseUri = Uri.parse("content://cn.velmeria.phoneplus/TGifGalleryInfo");

    /**
     * TGifGalleryInfo表_String[]columns
     */
    public static final String[] columns = {"gif_id", "kind_id",
            "open_dt", "life_days", "order_id"};

    // 缓存
    private static int cachedUid;
    /**
     * cachedUid and cachedUri are shared by all callers and are only read or written while holding
     * the baseUri lock.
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
    public static ContentValues toContentValues(GifItem obj) {
        // 根据数据个数，作合适分配
        ContentValues values;
        // A null item becomes an empty ContentValues rather than throwing, so insertAll still
        // sends one entry per list element.
        if (obj == null) {
            values = new ContentValues(0);
        } else {
            values = new ContentValues(5);
            values.put("gif_id", obj.getGifId());
            values.put("kind_id", obj.getKindId());
            values.put("open_dt", obj.getOpenDt());
            values.put("life_days", obj.getLifeDays());
            values.put("order_id", obj.getOrderId());
        }

        return values;
    }

    /**
     * 将光标指向的旗标值取回物件
     */
    public static GifItem fromCursor(Cursor c) {

        // Positions 0 to 4 are tied to the columns array, so a cursor from another projection
        // fills the wrong fields; open_dt and order_id are read as long, the rest as int.
        GifItem obj = new GifItem();

        // 跟随columns的次序
        obj.setGifId(c.getInt(0));
        obj.setKindId(c.getInt(1));
        obj.setOpenDt(c.getLong(2));
        obj.setLifeDays(c.getInt(3));
        obj.setOrderId(c.getLong(4));

        return obj;
    }

    /*
     * ------------------------- 对多行查询结果的处理 -------------------------
     */

    /**
     * 将光标指向的游标取回物件列表，并关闭游标
     */
    public static List<GifItem> fromCursorAndClose(Cursor c) {

        return readList(c, true);
    }

    /**
     * 将光标指向的返回物件列表
     *
     * @param c       光标
     * @param closeIt 是否关闭光标
     * @return 参见描述
     */
    public static List<GifItem> readList(Cursor c, boolean closeIt) {

        // Reading starts from the cursor's current position, so rows before an already-advanced
        // position are not included.
        List<GifItem> list = new ArrayList<>(c.getCount());

        try {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        } finally {
            // Sitting in finally, the close also happens when fromCursor throws part way through.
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
    public static int insertAll(List<GifItem> list) {

        // An empty list returns 0 without reaching the resolver; a null list throws here.
        int count = list.size();
        if (count == 0)
            return 0;

        ContentResolver cr = PNApplication.getAppContext().getContentResolver();

        // 准备ContentValues数组
        ContentValues[] array = new ContentValues[count];
        for (int i = 0; i < count; i++)
            array[i] = toContentValues(list.get(i));

        // The count returned is whatever the provider reports for the bulk insert.
        return cr.bulkInsert(getContentUri(), array);
    }

    /*
     * ------------------------- CURD -------------------------
     */

    public static int deleteRows(String where, String[] whereValues) {

        // The selection and its arguments are passed to the provider unchanged.
        return PNApplication.getAppContext().getContentResolver()
                .delete(getContentUri(), where, whereValues);
    }

    public static Cursor queryRows(final String[] colums, final String where,
                                   final String[] whereValues, final String sortOrder) {

        return PNApplication.getAppContext().getContentResolver()
                .query(getContentUri(), colums, where, whereValues, sortOrder);
    }

    /*
     * ------------------------- 其它 -------------------------
     */

    /**
     * 根据分类ID获取对应的gif图片列表
     *
     * @param kindId 分类ID
     */
    public static List<GifItem> queryByKindId(final int kindId) {
        // kindId is written into the selection as a literal number, so no selection arguments are
        // needed.
        Cursor c = queryRows(columns, "kind_id = " + kindId, null, null);
        List<GifItem> list = new ArrayList<>();
        try {
            // A null cursor leaves the empty list in place, so callers get an empty list rather
            // than null.
            if (c != null) {
                list = GifGalleryDao.fromCursorAndClose(c);
            }
        } finally {
            CursorUtils.closeQuietly(c);
        }
        return list;
    }

}
