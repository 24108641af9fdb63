/*
 * Adds an int group_name_color column to TGroupInfo, passing "0" as its default value. The version
 * argument is not read.
 */
package cn.Velmeria.PhonePlus.service.data.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import cn.Velmeria.PhonePlus.service.data.provider.DatabaseUpgrader;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;

public class Upgrade9 implements DatabaseUpgrader {

	@Override
	public void upgrade(SQLiteDatabase db, int version) {
		ProviderClient.addColumn(db, "TGroupInfo", "group_name_color", int.class, "0", false);
	}
}
