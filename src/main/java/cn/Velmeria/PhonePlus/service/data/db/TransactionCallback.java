package cn.Velmeria.PhonePlus.service.data.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The work that DatabaseTableAdapter.runInTransaction runs inside one transaction.
 */
public interface TransactionCallback {
	void execute(SQLiteDatabase database);
}
