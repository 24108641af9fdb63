/*
 * Base for reading one named table of an older SQLite database through raw queries on a connection
 * the subclass passes in.
 */
package cn.Velmeria.PhonePlus.upgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.concurrent.Semaphore;

public abstract class DatabaseTableAdapter {

	protected SQLiteDatabase database;

	private Semaphore lock = new Semaphore(1);

	private volatile boolean closed;

	protected DatabaseTableAdapter(SQLiteDatabase database) {
		this.database = database;
		closed = false;
		releaseLock();
		// Called before any subclass field is set, so implementations must return a constant; a
		// null or empty name aborts construction.
		if (TextUtils.isEmpty(getTableName())) {
			throw new TableInvalidException();
		}
	}

	protected void releaseLock() {
		lock.release();
	}

	public abstract String getTableName();

	public Cursor query(String sql, String[] selectionArgs) {
		// Yields null, not a Cursor, once closed is set, so callers must check the result.
		if (closed) {
			return null;
		} else {
			return database.rawQuery(sql, selectionArgs);
		}
	}

	public class TableInvalidException extends RuntimeException {

		public TableInvalidException() {
			super();
		}

	}
}
