/*
 * Creates MessageReadNotification when absent. Its composite primary key on user_id, seq_id and
 * sms_id allows each triple to be stored only once.
 */
package cn.Velmeria.PhonePlus.service.data.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import cn.Velmeria.PhonePlus.service.data.provider.DatabaseUpgrader;

/**
 * @see DatabaseUpgrader#upgrade(android.database.sqlite.SQLiteDatabase, int)
 */
public class Upgrade17 implements DatabaseUpgrader {
	
	@Override
	public void upgrade(SQLiteDatabase db, int version) {
		db.execSQL("CREATE TABLE IF NOT EXISTS MessageReadNotification ("
                + "user_id INTEGER, "
                + "seq_id INTEGER, "
                + "sms_id LONG, "
                + "PRIMARY KEY(user_id, seq_id, sms_id)"
                + ");"
				);
	}
}
