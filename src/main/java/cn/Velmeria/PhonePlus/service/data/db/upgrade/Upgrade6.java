/*
 * Creates TPropsInfo and adds columns to TStarFriend and TGroupInfo. It then fills a new sort_key
 * column in TUserDetail and empties group-related data. fillUserSortKeys runs its updates in one
 * transaction. clearGroupData deletes rows but keeps the tables themselves.
 */
package cn.Velmeria.PhonePlus.service.data.db.upgrade;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.Velmeria.PhonePlus.service.data.provider.DatabaseUpgrader;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

public class Upgrade6 implements DatabaseUpgrader {

	@Override
	public void upgrade(SQLiteDatabase db, int version) {
		db.execSQL("CREATE TABLE IF NOT EXISTS TPropsInfo (" +
				"props_id INTEGER PRIMARY KEY, " +
				"expired LONG" +
				");");
		
		ProviderClient.addColumn(db, "TStarFriend", "tel", String.class, null, false);
		
		ProviderClient.addColumn(db, "TGroupInfo", "voice_meetting_state", int.class, null, false);
		ProviderClient.addColumn(db, "TGroupInfo", "voice_meetting_id", int.class, null, false);
		ProviderClient.addColumn(db, "TGroupInfo", "voice_meetting_creat_id", int.class, null, false);
		
		fillUserSortKeys(db);
		clearGroupData(db);
	}
	
	/**
	 * Adds sort_key before querying so each update has a column to write. Each name's key comes
	 * from StringUtils.getIndexKey.
	 */
	private void fillUserSortKeys(SQLiteDatabase db) {
		Cursor cursor = null;
		String[] projection = {"name"};
		
		ProviderClient.addColumn(db, "TUserDetail", "sort_key", String.class, null, false);
		
		db.beginTransaction();
		try {
			cursor = db.query("TUserDetail", projection, null, null, null, null, null);
			if (cursor != null) {
				// One ContentValues is reused and cleared per row, so each update sets sort_key
				// alone.
				ContentValues cv = new ContentValues();
				while (cursor.moveToNext()) {
					String name = cursor.getString(0);
					if (name == null) {
						continue;
					}
					cv.clear();
					cv.put("sort_key", StringUtils.getIndexKey(name));
					String whereClause = "name=?";
					// The update matches on name, so rows that share a name get the same key. A
					// null name cannot be bound as an argument, so such rows are skipped and keep
					// no sort_key.
					db.update("TUserDetail", cv, whereClause, new String[] { name });
				}
			}
			
			// Reached only when the loop finishes. Any exception skips it, the empty catch
			// swallows it, and endTransaction rolls back every sort_key written.
			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			CursorUtils.closeQuietly(cursor);
			db.endTransaction();
		}
	}
	
	/**
	 * Four tables are emptied entirely, while TMessageItem and TPNMessageTemp lose only the rows
	 * matching flag=2 and sms_type=2.
	 */
	private void clearGroupData(SQLiteDatabase db) {
		db.delete("TGroupInfo", null, null);
		db.delete("TGroupConfig", null, null);
		db.delete("TPNMessageGroup", null, null);
		db.delete("TGroupMemberTemp", null, null);
		db.delete("TMessageItem", "flag=2", null);
		db.delete("TPNMessageTemp", "sms_type=2", null);
	}
}
