/*
 * Chat-start screen that reuses CreateMessageActivity's contact picker but lists only the members
 * of one meeting session, named by the session_key extra. queryFriends asks MeetingLogMemberTable
 * for that session's members matching the keyword, and getContactFromCursor maps each row to a
 * SelectContact by column position. Only members with a positive user id can be selected. start
 * does nothing for a blank key.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.message.CreateMessageActivity;
import cn.Velmeria.PhonePlus.adapter.SelectContactAdapter;
import cn.Velmeria.PhonePlus.model.SelectContact;
import cn.Velmeria.PhonePlus.service.data.db.MeetingLogMemberTable;
import cn.Velmeria.PhonePlus.utils.StringUtils;

/**
 * 发起聊天
 */
public class ToMessageActivity extends CreateMessageActivity {
	
	private String sessionKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(StringResources.fa_qi_liao_tian);
		sessionKey = getIntent().getStringExtra("session_key");
	}
	
	

	@Override
	protected SelectContactAdapter createAdapter() {
		return new ContactCursorAdapterImpl(this,this,null,this);
	}

	/**
	 * Columns are read by index 0–6 (user id, name, tel, sys id, online status, net status, sort
	 * key), so the member query must return them in exactly this order.
	 */
	SelectContact getContactFromCursor(Cursor cursor) {
		SelectContact contact=new SelectContact();
		
		contact.setUserId(cursor.getInt(0));
		contact.setName(cursor.getString(1));
		contact.setTel(cursor.getString(2));
		contact.setSysId(cursor.getInt(3));
		contact.setOnlineStatus(cursor.getInt(4));
		contact.setNetStatus(cursor.getInt(5));
		contact.setSortKey(cursor.getString(6));
		
		return contact;
	}
	
	@Override
	protected Cursor queryFriends(CharSequence keyword) {
		return MeetingLogMemberTable.queryMembers(sessionKey,keyword);
	}
	
	@Override
	public boolean canSelectContact(SelectContact info) {
		// Members with a user id of 0 or less, such as plain phone contacts, can neither be picked
		// nor added to the selection.
		return info.getUserId()>0;
	}
	
	@Override
	public boolean canSelectMore(SelectContact info,int selectedSize) {
		return info.getUserId()>0;
	}
	
	public static void start(Context context,String sessionKey){
		if(!StringUtils.isBlank(sessionKey)){
			Intent intent=new Intent(context,ToMessageActivity.class);
			intent.putExtra("session_key",sessionKey);
			context.startActivity(intent);
		}
	}
}
