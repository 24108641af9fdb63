/*
 * Adds an int flags column to TGroupConfig and to TUserConfig, passing "0" and "1" respectively as
 * their defaults.
 */
package cn.Velmeria.PhonePlus.service.data.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import cn.Velmeria.PhonePlus.service.data.provider.DatabaseUpgrader;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;

public class Upgrade16 implements DatabaseUpgrader {
	
	@Override
	public void upgrade(SQLiteDatabase db, int version) {
		ProviderClient.addColumn(db, "TGroupConfig", "flags", int.class, "0", false);
		ProviderClient.addColumn(db, "TUserConfig", "flags", int.class, "1", false);
	}
}
