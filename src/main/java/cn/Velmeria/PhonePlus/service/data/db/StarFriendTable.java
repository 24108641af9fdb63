/*
 * Keeps the logged-in user's star friends in a content provider table, storing each one in a
 * RecordInfo whose generic fields carry the columns. Reads and deletes go through the cached
 * per-user URI from getContentUri, while insert passes baseUri and the user id to
 * ProviderClient.replaceRow. addFriend, existsContactId and the delete helpers key rows by the
 * contact id of the local contact.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.RecordInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 星标好友表
 * 
 */
public final class StarFriendTable
{
	
	private static int				cachedUserId;
	private static Uri				cachedUri;
	
	public final static Uri			baseUri		= Uri.parse("content://cn.velmeria.phoneplus/TStarFriend");
	
	/**
	 * fromCursor reads by position, so queries for it must use this array or the same column
	 * order.
	 */
	public static final String[]	_projection	= new String[] {	"user_id", "time", "tel", "contact_id" };
	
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
	
	public static ContentValues toContentValues(RecordInfo info)
	{
		ContentValues values;
		if (info == null)
		{
			values = new ContentValues(0);
		}
		else
		{
			// RecordInfo fields map to columns as id to user_id, startTime to time, label to tel
			// and endTime to contact_id.
			values = new ContentValues(4);
			values.put("user_id", info.getId());
			values.put("time", info.getStartTime());
			values.put("tel", info.getLabel());
			values.put("contact_id", info.getEndTime());
		}
		return values;
	}
	
	/**
	 * Reverses the mapping above, reading columns 0 to 3 in _projection order.
	 */
	public static RecordInfo fromCursor(Cursor c)
	{
		RecordInfo info = new RecordInfo();
		info.setId(c.getInt(0));
		info.setStartTime(c.getLong(1));
		info.setLabel(c.getString(2));
		info.setEndTime(c.getLong(3));
		return info;
	}
	
	public static List<RecordInfo> listFromCursor(Cursor c)
	{
		return readList(c, true);
	}
	
	public static List<RecordInfo> readList(Cursor c, boolean close)
	{
		List<RecordInfo> list = new ArrayList<RecordInfo>(c.getCount());
		try
		{
			while (c.moveToNext())
			{
				list.add(fromCursor(c));
			}
		}
		finally
		{
			if (close)
			{
				CursorUtils.closeQuietly(c);
			}
		}
		return list;
	}
	
	public static long insert(RecordInfo info)
	{
		ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
		int userid = LoginSession.getInstance().getUserId();
		// Uses baseUri with an explicit user id and table name instead of getContentUri; the
		// returned long is what addFriend tests.
		return ProviderClient.replaceRow(contentResolver, baseUri, userid, "TStarFriend", toContentValues(info));
	}
	
	public static int deleteWhere(String selection, String[] selectionArgs)
	{
		ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
		Uri uri = getContentUri();
		return contentResolver.delete(uri, selection, selectionArgs);
	}
	
	public static Cursor query(String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
		return contentResolver.query(getContentUri(), projection, selection, selectionArgs, sortOrder);
	}
	
	/*****************************************华丽分割线******************************************/
	
	/**
	 * 查询联系人是否有对应的星标好友记录
	 * 
	 * @param contactId 联系人id
	 * @return 是否有对应的星标好友记录
	 */
	public static boolean existsContactId(long contactId)
	{
		boolean res = false;
		// The contact id is passed as a selection argument, bound in place of the question mark.
		Cursor c = query(new String[] { "contact_id" }, "contact_id=?", new String[] { String
				.valueOf(contactId) }, null);
		if (c != null)
		{
			try
			{
				if (c.moveToFirst())
				{
					// True only when the first matching row's contact_id equals the given id; no
					// rows leaves the result false.
					if (c.getLong(0) == contactId)
					{
						res = true;
					}
					else
					{
						res = false;
					}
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
	 * 添加新的星标好友
	 * 
	 * @param contactId 联系人id
	 * @param userId 用户id
	 * @return 是否添加成功
	 */
	public static boolean addFriend(long contactId, int userId)
	{
		boolean res = false;
		RecordInfo info = new RecordInfo();
		// The contact id is carried in endTime so it lands in the contact_id column, and the time
		// column gets the server time.
		info.setEndTime(contactId);
		info.setId(userId);
		info.setStartTime(TimeUtils.getServerTime());
		// Any result above -1 counts as added.
		if (insert(info) > -1)
		{
			res = true;
		}
		return res;
	}
	
	/**
	 * 按联系人id删除星标好友
	 * 
	 * @param contactId 联系人id
	 * @return 是否删除成功
	 */
	public static boolean deleteByContactId(long contactId)
	{
		boolean res = false;
		// Success means at least one star friend row had this contact id.
		int c = deleteWhere("contact_id=?", new String[] { String.valueOf(contactId) });
		if (c > 0)
		{
			res = true;
		}
		return res;
	}
	
	/**
	 * 删除星标好友中的非联系人
	 */
	public static void deleteNonContacts()
	{
		// Removes every star friend whose contact_id is not the sys_id of a TPNContact row with
		// type above 0; the deleted count is discarded.
		deleteWhere("contact_id not in ( select sys_id from TPNContact where type > 0)", null);
	}
}
