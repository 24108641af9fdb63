/*
 * Maps public account messages between PublicAccountMsg objects and a content provider table that
 * is scoped to the logged-in user, through a per-user URI cached by getContentUri. toContentValues
 * and fromCursor convert in both directions by the column order in _projection. getGroupedMessages
 * reads one account's messages newest first and buckets them by their seq_id value into
 * PublicAccountMsgList groups.
 */
package cn.Velmeria.PhonePlus.service.data.db;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.PublicAccountMsg;
import cn.Velmeria.PhonePlus.model.PublicAccountMsgList;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公众账号消息列表
 * 
 */
public final class PublicAccountMsgTable
{
	
	/**
	 * The cached URI and the user id it was built for; both are read and written only while
	 * holding the baseUri lock.
	 */
	private static int				cachedUserId;
	
	private static Uri				cachedUri;
	
	private final static Uri		baseUri		= Uri.parse("content://cn.velmeria.phoneplus/TPublicAccountMsg");
	/**
	 * fromCursor reads by position, so queries for it must use this array or the same column
	 * order.
	 */
	public static final String[]	_projection	= new String[] {	"sms_id",
																"account_id",
																"top",
																"insert_dt",
																"order_id",
																"read_state",
																"seq_id",
																"title",
																"url",
																"file_name"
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
	
	public static ContentValues toContentValues(PublicAccountMsg pam)
	{
		ContentValues values;
		if (pam == null)
		{
			values = new ContentValues(0);
		}
		else
		{
			values = new ContentValues(10);
			values.put("sms_id", pam.getSmsId());
			values.put("account_id", pam.getAccountId());
			values.put("top", pam.getTop());
			values.put("insert_dt", pam.getInsertDt());
			values.put("order_id", pam.getOrderId());
			values.put("read_state", pam.getReadState());
			// The seq_id column stores the message's priority, and fromCursor reads it back into
			// priority.
			values.put("seq_id", pam.getPriority());
			values.put("title", pam.getTitle());
			values.put("url", pam.getUrl());
			values.put("file_name", pam.getFileName());
		}
		return values;
	}
	
	public static PublicAccountMsg fromCursor(Cursor c)
	{
		PublicAccountMsg pam = new PublicAccountMsg();
		pam.setSmsId(c.getString(0));
		pam.setAccountId(c.getInt(1));
		pam.setTop(c.getInt(2));
		pam.setInsertDt(c.getLong(3));
		pam.setOrderId(c.getInt(4));
		pam.setReadState(c.getInt(5));
		pam.setPriority(c.getInt(6));
		pam.setTitle(c.getString(7));
		pam.setUrl(c.getString(8));
		pam.setFileName(c.getString(9));
		return pam;
	}
	
	public static Uri insert(PublicAccountMsg values)
	{
		// Returns whatever URI the content resolver reports for the new row.
		return PNApplication.getAppContext().getContentResolver().insert(getContentUri(), toContentValues(values));
	}
	
	public static int insertAll(List<PublicAccountMsg> msgList)
	{
		int count = 0;
		int msgNumber = msgList.size();
		// An empty list returns 0 and skips the resolver; null elements become empty
		// ContentValues.
		if (msgNumber != 0)
		{
			ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
			ContentValues[] valuesArray = new ContentValues[msgNumber];
			for (int ii = 0; ii < msgNumber; ii++)
				valuesArray[ii] = toContentValues(msgList.get(ii));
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
	
	public static Cursor query(String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		ContentResolver contentResolver = PNApplication.getAppContext().getContentResolver();
		return contentResolver.query(getContentUri(), projection, selection, selectionArgs, sortOrder);
	}
	
	/*****************************************华丽分割线******************************************/
	
	/**
	 * 按分组查找消息列表
	 * 
	 * @param accountId 公众账号ID
	 * @return 按seq_id分组的消息列表
	 */
	@SuppressLint("UseSparseArrays")
	public static ArrayList<PublicAccountMsgList> getGroupedMessages(int accountId)
	{
		ArrayList<PublicAccountMsgList> msgGroupedList = new ArrayList<PublicAccountMsgList>();
		Cursor c = null;
		HashMap<Integer, PublicAccountMsgList> msgMap = new HashMap<Integer, PublicAccountMsgList>(); 
		try
		{
			// Rows come newest first, so within each group messages are added in descending
			// insert_dt order.
			c = query(_projection, "account_id = " + accountId, null, "insert_dt desc ");
			while (c != null && c.moveToNext())
			{
				PublicAccountMsg msg = fromCursor(c);
				int priority = msg.getPriority();
				// Messages with the same seq_id value share one group, e.g. two messages with
				// priority 3 go into the same PublicAccountMsgList.
				if (msgMap.get(priority) != null)
				{
					PublicAccountMsgList list = msgMap.get(priority);
					// A message with top equal to 1 becomes the group's last message rather than
					// an entry in its message list.
					if (msg.getTop() ==  1)
					{
						list.setLastMsg(msg);
					}
					else
					{
						list.addMsg(msg);
					}
				}
				else
				{
					PublicAccountMsgList list = new PublicAccountMsgList();
					list.setTotal(accountId);
					if (msg.getTop() == 1)
					{
						list.setLastMsg(msg);
					}
					else
					{
						list.addMsg(msg);
					}
					// Each new group starts at page 0.
					list.setPage(0);
					msgMap.put(priority, list);
				}
			}
			// Groups come out in HashMap iteration order, which is not tied to insert_dt, so
			// callers needing an order must sort the result.
			for (Map.Entry<Integer, PublicAccountMsgList> entry : msgMap.entrySet())
			{
				msgGroupedList.add(entry.getValue());
			}
		}
		finally
		{
			// Runs even when the query returned null or reading failed; the loop condition already
			// stops on a null cursor.
			CursorUtils.closeQuietly(c);		
		}
		return msgGroupedList;
	}
	
	/**
	 * 删除该公众的所有消息
	 * 
	 * @param accountId 公众ID
	 * @return 是否删除成功
	 */
	public static boolean deleteByAccountId(int accountId)
	{
		boolean res = false;
		// Success means at least one message of the account was deleted; an account with no
		// messages gives false.
		int c = deleteWhere("account_id = " + accountId, null);
		if (c > 0)
		{
			res = true;
		}
		return res;
	}
}
