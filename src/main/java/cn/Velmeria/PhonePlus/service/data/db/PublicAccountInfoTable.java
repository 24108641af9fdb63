/*
 * Maps public account records between PublicAccountInfo objects and a content provider table that
 * is scoped to the logged-in user. Every read and write goes through getContentUri, which appends
 * the current user id to the table URI, so the same calls reach a different user's rows after a
 * login change. toContentValues and fromCursor convert in both directions using the column order
 * fixed by _projection. The query helpers build on query and always close the cursors they open;
 * the list readers close the cursor only when asked to.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.PublicAccountInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公众账号信息表
 */
public final class PublicAccountInfoTable
{
	
	/**
	 * Holds the last built per-user URI with the user id it was built for, so the URI is rebuilt
	 * only when the logged-in user changes.
	 */
	private static int				cachedUserId;
	private static Uri				cachedUri;
	
	/**
	 * Also serves as the lock that keeps cachedUserId and cachedUri consistent with each other
	 * across threads.
	 */
	private final static Uri		baseUri		= Uri.parse("content://cn.velmeria.phoneplus/TPublicAccountInfo");
	
	/**
	 * fromCursor reads columns by position, so a cursor must be opened with this array, or with
	 * the same columns in the same order.
	 */
	public static final String[]	_projection	= new String[] {	"account_id",
																"avatar_state",
																"last_upd_dt",
																"insert_dt",
																"sub_state",
																"account_type",
																"cancel_sub_state",
																"remind_state",
																"account_name",
																"account_desc",
																"sortkey"
																};
	
	public static Uri getContentUri()
	{
		int userId = LoginSession.getInstance().getUserId();
		synchronized (baseUri)
		{
			if ((userId != cachedUserId) || cachedUri == null)
			{
				cachedUserId = userId;
				cachedUri = ContentUris.withAppendedId(baseUri, userId);
			}
			return cachedUri;
		}
	}
	
	public static ContentValues toContentValues(PublicAccountInfo info)
	{
		ContentValues values;
		// A null info yields an empty ContentValues rather than null, so bulk inserts never hold a
		// null element.
		if (info == null)
		{
			values = new ContentValues(0);
		}
		else
		{
			values = new ContentValues(11);// 注意长度
			values.put("account_id", info.getAccountId());
			values.put("avatar_state", info.getAvatarState());
			values.put("last_upd_dt", info.getLastUpdDt());
			values.put("insert_dt", info.getInsertDt());
			values.put("sub_state", info.getSubState());
			values.put("account_type", info.getAccountType());
			values.put("cancel_sub_state", info.getCancelSubState());
			values.put("remind_state", info.getRemindState());
			values.put("account_name", info.getAccountName());
			values.put("account_desc", info.getAccountDesc());
			values.put("sortkey", info.getSortKey());
		}
		return values;
	}
	
	public static PublicAccountInfo fromCursor(Cursor c)
	{
		PublicAccountInfo info = new PublicAccountInfo();
		// Indexes 0 to 10 follow _projection: ids and states as int, the two dates as long, and
		// name, description and sort key as String.
		info.setAccountId(c.getInt(0));
		info.setAvatarState(c.getInt(1));
		info.setLastUpdDt(c.getLong(2));
		info.setInsertDt(c.getLong(3));
		info.setSubState(c.getInt(4));
		info.setAccountType(c.getInt(5));
		info.setCancelSubState(c.getInt(6));
		info.setRemindState(c.getInt(7));
		info.setAccountName(c.getString(8));
		info.setAccountDesc(c.getString(9));
		info.setSortKey(c.getString(10));
		return info;
	}
	
	public static List<PublicAccountInfo> listFromCursor(Cursor c)
	{
		return readList(c, true);
	}
	
	public static List<PublicAccountInfo> readList(Cursor c, boolean close)
	{
		// The cursor must be non-null; its row count only presizes the list.
		List<PublicAccountInfo> list = new ArrayList<PublicAccountInfo>(c.getCount());
		try
		{
			while (c.moveToNext())
			{
				list.add(fromCursor(c));
			}
		}
		finally
		{
			// With close false the caller keeps ownership of the cursor and must close it; with
			// true it is closed even when reading a row throws.
			if (close)
			{
				CursorUtils.closeQuietly(c);
			}
		}
		return list;
	}
	
	public static int insertAll(List<PublicAccountInfo> infoList)
	{
		int count = 0;
		int infoNumber = infoList.size();
		// An empty list returns 0 without touching the content resolver; a null list throws on
		// size().
		if (infoNumber != 0)
		{
			ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
			ContentValues[] valuesArray = new ContentValues[infoNumber];
			for (int ii = 0; ii < infoNumber; ii++)
				valuesArray[ii] = toContentValues(infoList.get(ii));
			// Returns the count reported by the provider for the whole batch.
			count = contentResolver.bulkInsert(getContentUri(), valuesArray);
		}
		return count;
	}
	
	public static int deleteWhere(String selection, String[] selectionArgs)
	{
		ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
		Uri uri = getContentUri();
		return contentResolver.delete(uri, selection, selectionArgs);
	}
	
	public static int updateWhere(ContentValues values, String selection, String[] selectionArgs)
	{
		ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
		Uri uri = getContentUri();
		return contentResolver.update(uri, values, selection, selectionArgs);
	}
	
	public static Cursor query(String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
		return contentResolver.query(getContentUri(), projection, selection, selectionArgs, sortOrder);
	}
	
	/*****************************************华丽分割线******************************************/
	
	/**
	 * 根据公众ID查找公众信息
	 * 
	 * @param accountId 公众id
	 * @return 公众信息
	 */
	public static PublicAccountInfo findByAccountId(int accountId)
	{
		// The id is an int, so concatenating it into the selection needs no selection arguments;
		// returns null when no row matches.
		return findFirst("account_id = " + accountId, null);
	}
	
	/**
	 * 更新订阅状态
	 * 
	 * @param accountId 公众id
	 * @param subState 订阅状态
	 * @return 更新是否成功
	 */
	public static boolean updateSubState(int accountId, int subState)
	{
		boolean res = false;
		ContentValues values = new ContentValues();
		values.put("sub_state", subState);
		// Only sub_state is changed; success means at least one row of that account was updated.
		int c = updateWhere(values, "account_id = " + accountId, null);
		if (c > 0)
		{
			res = true;
		}
		return res;
	}	
	
	/**************************************华丽分割线*********************************************/
	
	public static PublicAccountInfo findFirst(String selection, String[] selectionArgs)
	{
		PublicAccountInfo info = null;
		// No sort order is given, so when several rows match, which one becomes the result is up
		// to the provider.
		Cursor c = query(_projection, selection, selectionArgs, null);
		if (c != null)
		{
			try
			{
				if (c.moveToNext())
				{
					info = fromCursor(c);
				}
			}
			finally
			{
				CursorUtils.closeQuietly(c);
			}
		}
	
		return info;
	}
	
	/**
	 * 获取插入最新的公众账号时间
	 * 
	 * @return 最新的插入时间,无记录时为0
	 */
	public static long getLatestInsertTime()
	{
		long insertTime = 0;
		// Sorting by insert_dt descending puts the newest insert time in the first row.
		Cursor cursor = query(_projection, null, null, "insert_dt desc ");
		if (cursor != null)
		{
			try
			{
				// Returns 0 both for an empty table and for a null cursor.
				if (cursor.getCount() > 0 && cursor.moveToFirst())
				{
					PublicAccountInfo pubInfo = fromCursor(cursor);
					insertTime = pubInfo.getInsertDt();
				}
			}
			finally
			{
				CursorUtils.closeQuietly(cursor);
			}
		}
		return insertTime;
	}
	
	/**
	 * 查询数据库中是否没有公众账号记录
	 * 
	 * @return 没有记录时为true
	 */
	public static boolean isEmpty()
	{
		boolean res = true;
		// A null cursor leaves the result true, so a failed query is reported as an empty table.
		Cursor c = query(_projection, null, null, null);
		if (c != null)
		{
			try
			{
				if (c.getCount() > 0)
				{
					res = false;
				}
			}
			finally
			{
				CursorUtils.closeQuietly(c);
			}
		}
		return res;
	}
	
	/**
	 * 获取订阅的公众账号列表
	 * 
	 * @return 订阅中的公众账号列表
	 */
	public static List<PublicAccountInfo> getSubscribedList()
	{
		List<PublicAccountInfo> publicAccountList = null;
		// Subscribed means sub_state equals 1; listFromCursor closes the cursor after reading.
		Cursor c = query(_projection, "sub_state = 1", null, null);
		if (c != null)
		{
			publicAccountList = listFromCursor(c);
		}
		else
		{
			// The result is never null, which spares callers a null check.
			publicAccountList = new ArrayList<PublicAccountInfo>();
		}
		return publicAccountList;
	}
}
