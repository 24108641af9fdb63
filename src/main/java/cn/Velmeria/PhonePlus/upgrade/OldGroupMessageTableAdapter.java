/*
 * Maps rows of the old group message table into OldGroupMessage objects by column position.
 */
package cn.Velmeria.PhonePlus.upgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class OldGroupMessageTableAdapter extends DatabaseTableAdapter {

    private final static String tableName = "TOldGroupMessage";

    public OldGroupMessageTableAdapter(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    public static OldGroupMessage fromCursor(Cursor cur) {
        OldGroupMessage msg = new OldGroupMessage();

        // Column 1 is never read and the SMS type is fixed at 0, so the select list must still
        // keep the other values at positions 0 and 2 to 6.
        msg.setContent(cur.getString(0));
        msg.setSmsType(0);
        msg.setSenderId(cur.getInt(2));
        msg.setSendDate(cur.getInt(3));
        msg.setSmsId(cur.getLong(4));
        msg.setGroupId(cur.getInt(5));
        msg.setSeqId(cur.getInt(6));
        return msg;
    }
}
