/*
 * Creates TRecentlyBeenInvited and TRecentlyInvite when absent. Only when upgrading from version 3
 * does it also check TFriend, dropping and recreating it with a fixed column layout if the check
 * fails. A recreated TFriend starts empty, since no rows are copied across.
 */
package cn.Velmeria.PhonePlus.service.data.db.upgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.Velmeria.PhonePlus.service.data.provider.DatabaseUpgrader;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

public class Upgrade4 implements DatabaseUpgrader
{
    @Override
    public void upgrade(SQLiteDatabase db, int version)
    {
        db.execSQL("CREATE TABLE IF NOT EXISTS TRecentlyBeenInvited ("
                + "user_id INTEGER PRIMARY KEY, "
                + "date LONG, "
                + "click INTEGER"
                + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS TRecentlyInvite ("
                + "user_id INTEGER PRIMARY KEY, "
                + "date LONG"
                + ");");

        // The version argument is compared directly, so the TFriend check runs for no starting
        // version except 3.
        if (version == 3)
        {// TFriend表为空或结构不符时重建该表
            // A null column list selects all columns, and the limit "1" returns at most one row.
            // That is enough to test for rows and read the column layout.
            Cursor cursor = db.query("TFriend", null, null, null, null, null, null, "1");
            try
            {
                // In the new layout, level is the 24th column: index 23, counting _id as 0. A
                // missing level column gives -1, and a table with level at any other position also
                // fails this check.
                if (cursor == null || cursor.getCount() == 0 || cursor.getColumnIndex("level") != 23)
                {
                    db.execSQL("DROP TABLE IF EXISTS TFriend");
                    db.execSQL("CREATE TABLE IF NOT EXISTS TFriend ("
                            + "_id INTEGER PRIMARY KEY, "
                            + "user_id INTEGER, "
                            + "avatar INTEGER, "
                            + "birthday INTEGER, "
                            + "client_version INTEGER, "
                            + "gender INTEGER, "
                            + "net_status INTEGER, "
                            + "online_status INTEGER, "
                            + "device_type INTEGER, "
                            + "switch_flag INTEGER, "
                            + "token INTEGER, "
                            + "product_id INTEGER, "
                            + "name TEXT, "
                            + "address TEXT, "
                            + "company TEXT, "
                            + "duty TEXT, "
                            + "email TEXT, "
                            + "qq TEXT, "
                            + "rr TEXT, "
                            + "sina TEXT, "
                            + "signature TEXT, "
                            + "tel TEXT, "
                            + "login_time LONG, "
                            + "level INTEGER, "
                            + "sort_key TEXT, "
                            + "remark TEXT, " 
                            + "friend_type SMALLINT, "
                            + "friend_group_id SMALLINT, "
                            + "star_insert_time LONG, "
                            + "t9_key TEXT"
                            + ");");
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                // Exceptions from the check or the rebuild are swallowed, and the cursor is closed
                // whether or not the rebuild ran.
                CursorUtils.closeQuietly(cursor);
            }
        }

    }
}
