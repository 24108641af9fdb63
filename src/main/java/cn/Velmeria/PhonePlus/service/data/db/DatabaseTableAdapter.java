/*
 * Wraps one table of a per-user SQLiteDatabase, with a one-permit semaphore that DBManager uses to
 * give one caller at a time access through accessTable. A volatile suspended flag makes each query
 * and write return a null, -1 or false result instead of touching the database while the owning
 * user is switched out. Subclasses supply only the table name.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public abstract class DatabaseTableAdapter {
	
	protected SQLiteDatabase database;
	/**
	 * Starts with zero permits; the constructor's release() brings it to one. Every further
	 * release adds a permit, so each release must pair with a successful acquire.
	 */
	private Semaphore lock = new Semaphore(0);
	/**
	 * Volatile because DBManager sets it on user switches while worker threads read it before
	 * every operation.
	 */
	private volatile boolean closed;
	
	protected DatabaseTableAdapter(SQLiteDatabase database) {
		super();
		this.database = database;
		this.closed = false;
		this.release();
		// getTableName runs during construction, before subclass fields are initialized, so it
		// must not depend on them. An empty name raises TableInvalidException.
		if(TextUtils.isEmpty(getTableName())){
			throw new TableInvalidException(this);
		}
	}
	
	protected boolean acquire(){
		boolean isAcquire = false;
		try{
			final long begin = System.nanoTime();
			// Waits up to 10 seconds; returns false on timeout or on interrupt.
			isAcquire = lock.tryAcquire(10, TimeUnit.SECONDS);
		} catch(InterruptedException e){
			
		} finally {
			
		}
		return isAcquire;
	}
	
	protected void release(){
		lock.release();
	}
	
	public Cursor query(String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		if(!closed)
			return database.query(getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy);
		return null;
	}
	
	public Cursor query(String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		if(!closed)
			return database.query(getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		return null;
	}

	
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		if(!closed)
			return database.rawQuery(sql, selectionArgs);
		return null;
	}
	
	/**
	 * Returns -1 when suspended, which is distinct from 0 rows updated.
	 */
	public int update(ContentValues values, String whereClause, String[] whereArgs){
		if(!closed)
			return database.update(getTableName(), values, whereClause, whereArgs);
		return -1;
	}
	
	public boolean insert(String nullColumnHack, ContentValues values){
		if(!closed)
			return database.insert(getTableName(), nullColumnHack, values) != -1;
		return false;
	}

	public int delete(String whereClause, String[] whereArgs) {
		if(!closed)
			return database.delete(getTableName(), whereClause, whereArgs);
		return -1;
	}
	
	public boolean deleteAll() {
		if(!closed){
			try{
				// True only if at least one row was removed, so an empty table gives false.
				return (delete(null, null) > 0);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public boolean execSql(String sql){
		boolean isSucc = false;
		if(!closed){
			try{
				// An SQLException leads to a false result rather than propagating.
				database.execSQL(sql);
				isSucc = true;
			} catch(SQLException e){
				
			}
		}
		return isSucc;
	}
	
	public boolean runInTransaction(TransactionCallback callback){
		boolean rtnValue = false;
		if(!closed){
			try{
				database.beginTransaction();
				callback.execute(database);
				// Success is marked only if the callback returns normally, so endTransaction in
				// finally commits then and rolls back after any exception.
				database.setTransactionSuccessful();
				rtnValue = true;
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				database.endTransaction();
			}
		}
		return rtnValue;
	}
	
	public abstract String getTableName();
	
	/**
	 * Package-private so that only DBManager's user switching toggles it.
	 */
	void suspend(){
		closed = true;
	}
	
	void resume(){
		closed = false;
	}
	
	public boolean isSuspended(){
		return closed;
	}
	
	public static class TableInvalidException extends RuntimeException{
		
		final DatabaseTableAdapter owner;

		public TableInvalidException(DatabaseTableAdapter owner) {
			super();
			this.owner = owner;
		}
		
	}
	
}
