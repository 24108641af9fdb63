/*
 * Adds the TAppInfo table, with an integer _id primary key and text and integer columns for app
 * details. IF NOT EXISTS leaves an existing table and its rows untouched, and the version argument
 * is unused.
 */
package cn.Velmeria.PhonePlus.service.data.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import cn.Velmeria.PhonePlus.service.data.provider.DatabaseUpgrader;

public class Upgrade5 implements DatabaseUpgrader {

	@Override
	public void upgrade(SQLiteDatabase db, int version) {
		db.execSQL("CREATE TABLE IF NOT EXISTS TAppInfo (" +
				"_id INTEGER PRIMARY KEY, " +
				"name TEXT, " +
				"package_name TEXT, " +
				"brief TEXT, " +
				"update_date INTEGER, " +
				"order_id INTEGER, " +
				"iconurl TEXT, " +
				"desc TEXT, " +
				"appaddr TEXT, " +
				"prize TEXT, " +
				"state INTEGER" +
				");");
	}
	
}
