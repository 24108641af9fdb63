/*
 * Maps rows of the old call log table into OldCallLog objects.
 */
package cn.Velmeria.PhonePlus.upgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class OldCallLogTableAdapter extends DatabaseTableAdapter {

    private static final String tableName = "TOldCallLog";

    public OldCallLogTableAdapter(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    /**
     * Reads columns by position, so the query must select the six values in the order of the
     * setters below, and the cursor must already sit on a row.
     */
    public static OldCallLog fromCursor(Cursor cursor) {
        OldCallLog callLog = new OldCallLog();
        callLog.setLength(cursor.getInt(0));
        callLog.setAuto(cursor.getInt(1));
        callLog.setTime(cursor.getInt(2));
        callLog.setUserId(cursor.getInt(3));
        callLog.setType(cursor.getInt(4));
        callLog.setPhoneNum(cursor.getString(5));
        return callLog;
    }
}
