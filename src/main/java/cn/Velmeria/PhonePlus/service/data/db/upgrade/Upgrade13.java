/*
 * Adds a long call_duration column to TUserHoney, passing "0" as its default value. The version
 * argument is not read.
 */
package cn.Velmeria.PhonePlus.service.data.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import cn.Velmeria.PhonePlus.service.data.provider.DatabaseUpgrader;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;

public class Upgrade13 implements DatabaseUpgrader {
	@Override
	public void upgrade(SQLiteDatabase db, int version) {
		ProviderClient.addColumn(db, "TUserHoney", "call_duration", long.class, "0", false);
	}
}
