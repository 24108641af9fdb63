/*
 * Drops TFrequentContact and adds session_creator_id to TCallLog. It then rebuilds TStarFriend's
 * rows: it reads them joined to contacts, empties the table, adds contact_id and reinserts what
 * was read.
 */
package cn.Velmeria.PhonePlus.service.data.db.upgrade;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.Velmeria.PhonePlus.model.RecordInfo;
import cn.Velmeria.PhonePlus.service.data.db.StarFriendTable;
import cn.Velmeria.PhonePlus.service.data.provider.DatabaseUpgrader;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;

import java.util.List;

public class Upgrade15 implements DatabaseUpgrader {
	
	@Override
	public void upgrade(SQLiteDatabase db, int version) {
		db.execSQL("DROP TABLE IF EXISTS TFrequentContact");
		ProviderClient.addColumn(db, "TCallLog", "session_creator_id", int.class, "0", false);
		
		List<RecordInfo> list = null;
		// GROUP BY sys_id leaves one row per contact, so two starred numbers of the same contact
		// become one entry. Star rows matching no contact share a null sys_id and also merge into
		// one.
		Cursor cursor = db.rawQuery(
				"select c.user_id,time,tel,sys_id from TStarFriend left join TPNContact c on tel = phone_number and type > 0 group by sys_id", null);
		if(cursor != null) {
			list = StarFriendTable.listFromCursor(cursor);
		}
		
		// Rows are read into the list before this delete empties the table, so they survive it.
		db.delete("TStarFriend", null, null);
		ProviderClient.addColumn(db, "TStarFriend", "contact_id", long.class, null, false);
		if(list != null && !list.isEmpty()) {
			ContentValues cv = null;
			for(RecordInfo recordInfo : list) {
				cv = StarFriendTable.toContentValues(recordInfo);
				db.insert("TStarFriend", null, cv);
			}
		}
	}
}
