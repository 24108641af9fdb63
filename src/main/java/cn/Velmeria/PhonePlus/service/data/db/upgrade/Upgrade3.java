/*
 * Creates TStarFriend, adds t9_key columns to TFriend and TPNContact plus star_insert_time to
 * TFriend, then fills the new t9_key values. Each fill pass reads source rows, converts a name
 * with CallLogT9Helper.toT9Key and writes it back row by row. Each pass runs inside its own
 * transaction.
 */
package cn.Velmeria.PhonePlus.service.data.db.upgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.Velmeria.PhonePlus.service.CallLogT9Helper;
import cn.Velmeria.PhonePlus.service.data.provider.DatabaseUpgrader;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

public class Upgrade3 implements DatabaseUpgrader {

	@Override
	public void upgrade(SQLiteDatabase db, int version) {
		db.execSQL("CREATE TABLE IF NOT EXISTS TStarFriend (" +
				"user_id INTEGER, "+
				"time LONG, " +
				"tel TEXT, " +
				"contact_id LONG PRIMARY KEY" +
				");");
		
		ProviderClient.addColumn(db, "TFriend", "star_insert_time", long.class, null, false);
		ProviderClient.addColumn(db, "TFriend", "t9_key", String.class, null, false);
		
		ProviderClient.addColumn(db, "TPNContact", "t9_key", String.class, null, false);
		
		// The name used is the remark unless its length is zero, in which case the name column is
		// used. Column 0 is user_id and column 1 is that chosen name.
		Cursor cursor = db.rawQuery("SELECT user_id,case when length(remark)=0 then name else remark end as  name  from TFriend", null);
		// getCount() > 0 guarantees moveToFirst lands on a row, which the do-while needs before
		// its first read.
		if (cursor != null && cursor.getCount() > 0) {
			try {
				cursor.moveToFirst();
				db.beginTransaction();
				do {
					db.execSQL("update TFriend SET t9_key='" + CallLogT9Helper.toT9Key(cursor.getString(1)) + "' where user_id=" + cursor.getInt(0));
		        } while (cursor.moveToNext());
				// Any exception skips this call, so endTransaction rolls back every update of the
				// pass. The exception is only printed, and the upgrade goes on.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				CursorUtils.closeQuietly(cursor);
			}
		} else {
			CursorUtils.closeQuietly(cursor);
		}
		
		// Only contacts with type=1 get a t9_key, and each update matches on phone_number together
		// with type=1.
		cursor = db.rawQuery("select phone_number,name from TPNContact where type=1", null);
		if (cursor != null && cursor.getCount() > 0) {
			try {
				cursor.moveToFirst();
				db.beginTransaction();
				do {
					db.execSQL("update TPNContact set t9_key='" + CallLogT9Helper.toT9Key(cursor.getString(1)) + "' where phone_number=? and type=1", new Object[] { cursor.getString(0) });
		        } while (cursor.moveToNext());
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				CursorUtils.closeQuietly(cursor);
			}
		} else {
			CursorUtils.closeQuietly(cursor);
		}
	}
	
}
