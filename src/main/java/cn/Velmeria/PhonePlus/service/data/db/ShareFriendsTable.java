/*
 * Stores, for the logged-in user, the ids of friends in the share list, in a content provider
 * table reached through a cached per-user URI. insertAll writes a batch of ids, one user_id column
 * per row. getFriendUserIds reads the stored ids back through a raw SQL query that keeps only ids
 * also present as matching TFriend rows.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.util.List;

/**
 * 分享好友表
 * 
 */
public final class ShareFriendsTable
{
	
	private static int				cachedUserId;
	private static Uri				cachedUri;
	
	private final static Uri		baseUri		= Uri.parse("content://cn.velmeria.phoneplus/TShareFriends");
	
	public static final String[]	_projection	= new String[] { "user_id" };
	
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
	
	/**
	 * Each row holds only the friend's user id.
	 */
	public static ContentValues toContentValues(int friendUserId)
	{
		ContentValues values;
		values = new ContentValues(1);
		values.put("user_id", friendUserId);
		return values;
	}
	
	public static int insertAll(List<Integer> userIds)
	{
		int count = 0;
		int len = userIds.size();
		if (len != 0)
		{
			ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
			ContentValues[] valuesArray = new ContentValues[len];
			for (int ii = 0; ii < len; ii++)
			{
				// The Integer is unboxed here, so a null element in the list throws.
				valuesArray[ii] = toContentValues(userIds.get(ii));
			}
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
	
	/*****************************************华丽分割线******************************************/
	
	/**
	 * 获取系统好友id数组
	 * 
	 * @return userid数组
	 */
	public static int[] getFriendUserIds()
	{
		int[] friendIds = null;
		// Raw SQL bypasses the per-user URI and returns only ids that are also in TFriend with
		// friend_type above 0 and friend_group_id equal to 0.
		Cursor c = ProviderClient
				.queryRawSql(
						"select user_id from TShareFriends where user_id in (select user_id from TFriend where friend_type > 0 and friend_group_id = 0)",
						null);
		if (c != null)
		{
			// The array is sized from the reported row count, and the loop also stops when the
			// cursor runs out first.
			int[] totalIds = new int[c.getCount()];
			try
			{
				int index = 0;
				while (index < totalIds.length && c.moveToNext())
					totalIds[index++] = c.getInt(0);
				// If fewer rows were read than reported, e.g. 3 of 5, the ids are copied into a
				// new array of length 3.
				if (index != totalIds.length)
				{
					friendIds = new int[index];
					System.arraycopy(totalIds, 0, friendIds, 0, index);
				}
				else
				{
					friendIds = totalIds;
				}
			}
			finally
			{
				CursorUtils.closeQuietly(c);
			}
		}
		// Null when the query returned no cursor; an empty array when it matched no rows.
		return friendIds;
	}
	
}
