/*
 * Maps rows of the t_short_message table into OldMessage objects, looking each column up by name.
 */
package cn.Velmeria.PhonePlus.upgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class OldMessageTableAdapter extends DatabaseTableAdapter {

    private static final String tableName = "t_short_message";

    public OldMessageTableAdapter(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    /**
     * getColumnIndex returns -1 for a name absent from the result, so the query must select all
     * eleven named columns; their order is free, unlike the positional mappers of the other
     * adapters. The cursor must already sit on a row.
     */
    public static OldMessage fromCursor(Cursor cursor) {
        OldMessage message = new OldMessage();
        message.setSmsId(cursor.getLong(cursor.getColumnIndex("sms_id")));
        message.setSeqId(cursor.getInt(cursor.getColumnIndex("seq_id")));
        message.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
        message.setMsgDt(cursor.getLong(cursor.getColumnIndex("msg_dt")));

        message.setSmsType(cursor.getInt(cursor.getColumnIndex("sms_type")));
        message.setMediaType(cursor.getInt(cursor.getColumnIndex("media_type")));
        message.setIoType(cursor.getInt(cursor.getColumnIndex("io_type")));
        message.setState(cursor.getShort(cursor.getColumnIndex("state")));

        message.setContent(cursor.getString(cursor.getColumnIndex("content")));
        // group_id is read as text and kept as a String.
        message.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
        message.setFriendState(cursor.getString(cursor.getColumnIndex("friend_state")));

        return message;
    }

}
