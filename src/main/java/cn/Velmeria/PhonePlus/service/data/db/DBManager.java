/*
 * Keeps a per-user registry of table adapters: each logged-in user id gets its own SQLite file and
 * helper, and adapters are built lazily by table name and cached. When the logged-in id differs
 * from currentUserId, getAdapter suspends the previous user's adapters and resumes the new user's
 * before it serves the request. accessTable wraps a caller's callback in the adapter's semaphore:
 * it locks, runs the callback or reports unavailability, then releases. resetUserState suspends
 * the current user's tables and clears currentUserId so the next getAdapter resumes them.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.DataResult;
import cn.Velmeria.PhonePlus.service.data.TableCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DBManager {
	
	private static DBManager instance;
	
	/**
	 * Outer key is the user id and inner key is the table name, such as "TFriend".
	 */
	private SparseArray< Map<String, DatabaseTableAdapter>> adaptersByUser;
	/**
	 * One helper per user, so all of that user's adapters share one database.
	 */
	private SparseArray< SQLiteOpenHelper > helpersByUser;
	
	/**
	 * Guards creation of the singleton and writes to currentUserId.
	 */
	private static Object lock  =new Object();
	
	/**
	 * Zero means no user's tables are active; the constructor and resetUserState both set it to
	 * zero.
	 */
	private int currentUserId;
	
	private DBManager(){
		super();
		currentUserId = 0;
		adaptersByUser = new SparseArray< Map<String, DatabaseTableAdapter>>();
		helpersByUser = new SparseArray< SQLiteOpenHelper>();
	}
	
	public static DBManager getInstance(){
		if(instance == null){
			synchronized (lock) {
				if(instance == null){
					instance  = new DBManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Returns null when no user is logged in (uid 0) or on any exception. An unknown table name
	 * throws TableNotFoundException, but the catch below takes it, so the caller gets null rather
	 * than an exception.
	 */
	public synchronized DatabaseTableAdapter getAdapter(String tableName){
		try {
			int curUid =LoginSession.getInstance().getMasterInfo().getUserId();
			if(curUid == 0)
				return null;
			//切换用户时挂起旧用户各个表的读写
			if(curUid != currentUserId){
				//关闭之前用户的资源
				Map<String, DatabaseTableAdapter> oldAdapters = adaptersByUser.get(currentUserId);
				if(oldAdapters != null && oldAdapters!=null && oldAdapters.size()>0){
					Set<String>  keys  = oldAdapters.keySet();
					for (String key : keys) {
						oldAdapters.get(key).suspend();
						
					}
				}
				//打开当前用户资源
				Map<String, DatabaseTableAdapter> newAdapters = adaptersByUser.get(curUid);
				if(newAdapters != null && newAdapters!=null && newAdapters.size()>0){
					Set<String>  keys  = newAdapters.keySet();
					for (String key : keys) {
						newAdapters.get(key).resume();
						
					}
				}
				
				synchronized (lock) {
					currentUserId = curUid;
				}
				
			}
			
			// Each user gets a table map on first use.
			Map<String, DatabaseTableAdapter> tableOps = adaptersByUser.get(curUid);
			if(tableOps == null){
				tableOps = new HashMap<String, DatabaseTableAdapter>();
				adaptersByUser.put(curUid, tableOps);
			}
			DatabaseTableAdapter adapter = tableOps.get(tableName);
			if(adapter == null){
				SQLiteOpenHelper helper = helpersByUser.get(curUid);
				if(helper == null){
					// User 42 gets the file "phone_wo_42.db".
					String name = "phone_wo_" + curUid + ".db";
					helper = new DatabaseHelper(PNApplication.getAppContext(), name);
					helpersByUser.put(curUid, helper);
				}
				SQLiteDatabase db = helper.getWritableDatabase();
				// When the integrity check fails, this user's cached adapters are dropped and the
				// helper is closed, then a new helper opens the same file name again.
				if(!db.isDatabaseIntegrityOk()){
					if(tableOps != null){
						tableOps.clear();
					}
					
					String name = "phone_wo_" + curUid + ".db";
					helper.close();
					helper = new DatabaseHelper(PNApplication.getAppContext(), name);
					helpersByUser.put(curUid, helper);
					db = helper.getWritableDatabase();
				}
				
				// Matching is exact and case-sensitive on the table name.
				if(tableName.equals("TMasterInfo")){
					adapter = new MasterInfoTable(db);
				}else if(tableName.equals("TPNContact")){
					adapter = new ContactTable(db);
				} else if(tableName.equals("TFriendTemp")){
					adapter = new FriendTempTable(db);
				} else if(tableName.equals("TUserDetail")){
					final UserDetailTable detailTable = new UserDetailTable(db);
					// Opening TUserDetail saves a row for user id 10000, named from a string
					// resource, whenever that row is absent.
					if(!detailTable.exists(10000)){
						final UserDetail userDetail = new UserDetail();
						userDetail.setUserId(10000);
						userDetail.setName(PNApplication.getAppContext().getString(StringResources.feng_liao_zhu_shou));
						detailTable.saveDetail(userDetail);
					}
					adapter = detailTable;
				}else if(tableName.equals("TFriend")){
					adapter = new FriendDao(db);
				}else if(tableName.equals("TPNMessage")){
					adapter = new MessageTable(db);
				}else if(tableName.equals("TPNMessageTemp")){
					adapter = new MessageTempTable(db);
				}else if(tableName.equals("TMessageItem")){
					adapter = new MessageItemTable(db);
				}
				else if(tableName.equals("TNewFriend")){
					adapter = new NewFriendTable(db);
				}
				else if(tableName.equals("TUserConfig")){
					adapter = new UserConfigTable(db);
				}else if(tableName.equals("THttpOperation")){
					adapter = new HttpOperationTable(db);
				}  else if(tableName.equals("TPublicAccountMsg")){
					adapter = new PublicAccountMsgTable(db);
				} else if(tableName.equals("TDynamicEmoji")){
					adapter = new DynamicEmojiTable(db);
				} else if(tableName.equals("TPublicAccountInfo")){
					adapter = new PublicAccountInfoTable(db);
				}else if(tableName.equals("TUserHoney")){
					adapter = new UserHoneyTable(db);
				}
				else if(tableName.equals("TZoneBackground")){
					adapter = new ZoneBackgroundTable(db);
				} 
				else if(tableName.equals("TPNMessageGroup")){
					adapter = new MessageGroupTable(db);
				} else if(tableName.equals("TGroupMemberTemp")){
					adapter = new GroupMemberTempTable(db);
				} else if(tableName.equals("TCallLog")){
					adapter = new CallLogTable(db);
				} else if(tableName.equals("TGroupConfig")){
					adapter = new GroupConfigTable(db);
				}else if(tableName.equals("TGroupInfo")){
					adapter = new GroupInfoTable(db);
				}else if(tableName.equals("TGifClassificationInfo")){
					adapter = new GifClassificationTable(db);
				}else if(tableName.equals("TGifGalleryInfo")){
					adapter = new GifGalleryTable(db);
				} else if(tableName.equals("TShareFriends")){
					adapter = new ShareFriendsTable(db);
				} else if(tableName.equals("TBlogNotify")){
					adapter = new BlogNotifyTable(db);
				} else if(tableName.equals("TStarFriend")){
					adapter = new StarFriendTable(db);
				} else if(tableName.equals("TAtRates")){
					adapter = new AtRatesTable(db);
				} else{
					throw new TableNotFoundException(this, tableName);
				}
				// Cached, so later calls for this user and table reuse the same adapter and its
				// semaphore.
				tableOps.put(tableName, adapter);
			}
			return adapter;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
	/**
	 * Returns the process id as a nonzero success flag, or 0 when no user is logged in, no adapter
	 * exists, or the semaphore was not acquired within the adapter's timeout.
	 */
	public int lockTable(String tableName){
		boolean isLocked = false;
		final int userId = LoginSession.getInstance().getMasterInfo().getUserId();
		if(userId != 0){
			DatabaseTableAdapter adapter = this.getAdapter(tableName);
			if(adapter != null){
				isLocked = adapter.acquire();
			}
		}
		return (isLocked? android.os.Process.myPid() : 0);
	}
	
	public void releaseTable(String tableName){
		DatabaseTableAdapter adapter = this.getAdapter(tableName);
		if(adapter != null){
			adapter.release();
		}
	}
	
	/**
	 * The DataResult is used as the callback itself and is returned so the caller can read it.
	 */
	public <T> DataResult<T> accessTable(String tableName, DataResult<T> result){
		accessTable(tableName, (TableCallback)result);
		return result;
	}
	
	public void accessTable(String tableName, TableCallback callback){
		// Names not starting with "T" are rejected before any lock is taken.
		if(!tableName.startsWith("T")) throw new RuntimeException("your table name is : " + tableName + "? the table name must start with 'T' !!!");
		final long beginTime = System.nanoTime();
		boolean isUnavailable = false;
		try {
			int pid = lockTable(tableName);
			if(pid != 0){
				// If the adapter is suspended, onUnavailable is called here while the lock is
				// held, and the lock is still released in finally.
				DatabaseTableAdapter tbAdapter = DBManager.getInstance().getAdapter(tableName);
				if(tbAdapter != null){
					if(!tbAdapter.isSuspended()){
						callback.onTable(tbAdapter);
					}else{
						callback.onUnavailable();
					}
				}
			}else{
				isUnavailable = true;
			}
		} finally{
			// 未加锁成功时不释放
			if(!isUnavailable){
				releaseTable(tableName);
			}
		}
		// Called after finally, so a lock that timed out never reaches onTable.
		if(isUnavailable){
			callback.onUnavailable();
		}
	}
	
	/**
	 * 挂起当前用户的所有表
	 */
	public synchronized void resetUserState(){
		final int curUid =LoginSession.getInstance().getMasterInfo().getUserId();
		if(curUid == 0)
			return;
		synchronized (lock) {
			// Clearing currentUserId makes the next getAdapter for the same user see a mismatch
			// and resume that user's suspended adapters.
			currentUserId = 0;
			if(curUid == 0 || adaptersByUser == null)
				return;
			Map<String, DatabaseTableAdapter> oldAdapters = adaptersByUser.get(curUid);
			if(oldAdapters != null && oldAdapters.size()>0){
				Set<String>  keys  = oldAdapters.keySet();
				for (String key : keys) {
					oldAdapters.get(key).suspend();
					
				}
			}
		}
	}

	/**
	 * Thrown for an unknown table name and carries the manager that raised it.
	 */
	public static class TableNotFoundException extends RuntimeException{
		
		final DBManager owner;

		public TableNotFoundException(DBManager owner, String detailMessage) {
			super(detailMessage);
			this.owner = owner;
		}
		
	}
	
	
}
