package cn.Velmeria.PhonePlus.service.data.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseHelperTest {

    @Test
    public void newUserDatabaseHoldsTheTablesItsCallersWrite() {
        SQLiteDatabase db = new AppDatabaseHelper(RuntimeEnvironment.getApplication(), "10001.db").getWritableDatabase();
        assertEquals(17, db.getVersion());

        ContentValues row = new ContentValues();
        row.put("user_id", 20002);
        row.put("seq_id", 7);
        row.put("sms_id", 99L);
        db.insertOrThrow("MessageReadNotification", null, row);
        try (Cursor c = db.rawQuery("SELECT sms_id FROM MessageReadNotification WHERE user_id = ? AND seq_id = ?",
                new String[]{"20002", "7"})) {
            c.moveToFirst();
            assertEquals(99L, c.getLong(0));
        }
    }
}
