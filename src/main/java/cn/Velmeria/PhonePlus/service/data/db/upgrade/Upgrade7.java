/*
 * Adds the int columns group_members_caps and chatroom_speak_caps to TGroupInfo, passing null as
 * the default argument for both. The version argument is not read.
 */
package cn.Velmeria.PhonePlus.service.data.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import cn.Velmeria.PhonePlus.service.data.provider.DatabaseUpgrader;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;

public class Upgrade7 implements DatabaseUpgrader {

	@Override
	public void upgrade(SQLiteDatabase db, int version) {
		ProviderClient.addColumn(db, "TGroupInfo", "group_members_caps", int.class, null, false);
		ProviderClient.addColumn(db, "TGroupInfo", "chatroom_speak_caps", int.class, null, false);
	}
	
}
