/*
 * Creates MeetingLogMember, whose session_key must be non-null, when absent. It then adds a
 * saved_state int column to TGroupInfo and three session columns to TCallLog.
 */
package cn.Velmeria.PhonePlus.service.data.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import cn.Velmeria.PhonePlus.service.data.provider.DatabaseUpgrader;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;

public class Upgrade14 implements DatabaseUpgrader {

	@Override
	public void upgrade(SQLiteDatabase db, int version) {
		db.execSQL("CREATE TABLE IF NOT EXISTS MeetingLogMember ("
                + "session_key TEXT NOT NULL, "
                + "name TEXT, "
                + "user_id INTEGER, "
                + "phone_number TEXT, "
                + "sort_key TEXT"
                + ");");

		ProviderClient.addColumn(db, "TGroupInfo", "saved_state", int.class, "0", false);
		
		ProviderClient.addColumn(db, "TCallLog", "session_id", int.class, "0", false);
		// session_key is a String column and gets null as its default argument, unlike the two int
		// columns, which are given "0".
		ProviderClient.addColumn(db, "TCallLog", "session_key", String.class, null, false);
		ProviderClient.addColumn(db, "TCallLog", "session_room_id", int.class, "0", false);
	}
}
