/*
 * Screen for choosing contacts to start a phone meeting, built on SelectableActivity's selection
 * flow. queryFriends returns recent contacts followed by a merged list of address-book entries and
 * friends, filtered by an optional keyword. canSelectMore caps the selection at 7. applyContacts
 * asks CallLogHelper to invite the chosen user ids. The 2111 reply then opens the meeting with the
 * selected invitees, sends them as message 2230 and closes the screen.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.chatroom.CallLogHelper;
import cn.Velmeria.PhonePlus.Activity.chatroom.MeetingActivity;
import cn.Velmeria.PhonePlus.Activity.other.SelectableActivity;
import cn.Velmeria.PhonePlus.adapter.SelectContactAdapter;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.InviteContact;
import cn.Velmeria.PhonePlus.model.SelectContact;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.service.data.db.RecentContactQuery;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 发起 电话会议 界面
 */
public class NewMeetingAct extends SelectableActivity {
	
	public static void start(Context context){
		context.startActivity(new Intent(context, NewMeetingAct.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerMessageIds(new int[]{2111});// 群聊创建回复
		// Observers go on the three tables that the contact query below reads.
		registerObserver(PNContactTable.contentUri,true);
		registerObserver(FriendDb.baseUri,true);
		registerObserver(UserDetailDao.tableUri,true);
	}

	@Override
	public int getTitleRes() {
		return StringResources.fa_qi_dian_hua_hui_y;
	}

	@Override
	protected SelectContactAdapter createAdapter() {
		SelectContactAdapter adapter=new SelectContactAdapter(this,null,this);
		adapter.setShowPhoneNumber(true);
		return adapter;
	}

	@SuppressLint("DefaultLocale")
	@Override
	protected Cursor queryFriends(CharSequence keyword) {
		Cursor recentCursor= RecentContactQuery.queryRecentContacts(keyword,null,null,false);// 创建群聊 查询所有联系人
		String filter;
		if(keyword==null){
			filter="";
		}else{
			filter=keyword.toString();// 用户搜索的内容
		}
		// Worked example: keyword ab'c becomes AB'C, the sort_key pattern becomes '%A%B%C%'
		// (quotes dropped, % between letters) and the escaped text becomes AB''C. This gives AND
		// (tel LIKE '%AB''C%' OR user_id LIKE '%AB''C%' OR sort_key LIKE '%A%B%C%').
		if(!TextUtils.isEmpty(filter)){// 如果输入的内容不为空
			filter=filter.toUpperCase(Locale.ROOT);
			StringBuilder sql=StringUtils.obtainBuilder(),pinyin=StringUtils.obtainBuilder();
			pinyin.append('\'').append('%');// 输入拼音的查询条件
			for(int i=0,count=filter.length(),ch;i<count;i++){
				ch=filter.charAt(i);
				if(ch!='\''){
					pinyin.append((char)ch);
					pinyin.append('%');
				}
			}
			pinyin.append('\'');
			// 单引号转义，避免拼接进 SQL 字符串字面量时出错
			String escapedFilter=filter.replace("'","''");
			sql.append("AND (tel LIKE '%");// 电话号码
			sql.append(escapedFilter);
			sql.append("%' OR user_id LIKE '%");// 用户id
			sql.append(escapedFilter);
			sql.append("%' OR sort_key LIKE ");
			sql.append(pinyin);
			sql.append(')');
			filter=sql.toString();// 输入用户的 select 语句
			// Builders return to StringUtils' pool only after their text has been copied out with
			// toString.
			StringUtils.recycleBuilder(sql);
			StringUtils.recycleBuilder(pinyin);
		}else{
			filter="";
		}
		// The inner query unions two sets: address-book rows with type > 0 and pid 0 or 1, and
		// friends of type 2 in group 0 with product 1 that are not address-book rows of type 1 and
		// pid 1. The display name prefers the friend remark, then the contact name, then the
		// friend name, and friend-only rows carry sys_id -1. The outer query drops the logged-in
		// user, appends the filter and sorts by sort_key, with _id 0 on every row.
		Cursor contactCursor=ProviderClient.queryRawSql(String.format(Locale.US, "SELECT *,0 as _id FROM ( SELECT c.user_id,CASE WHEN ifnull(length(f.remark),0) > 0 THEN f.remark WHEN ifnull(length(c.name),0) > 0 THEN c.name ELSE f.name END as name,phone_number as tel,sys_id,IFNULL(f.net_status,0) as net_status,CASE WHEN length(f.remark) > 0 OR ifnull(length(c.name),0) = 0 THEN f.sort_key ELSE c.sort_key END as sort_key"
					+" FROM TPNContact c LEFT JOIN TFriend f ON c.user_id = f.user_id LEFT JOIN TUserDetail u ON c.user_id = u.user_id"
					+" WHERE c.type > 0 AND (c.pid = 0 OR c.pid = 1) UNION SELECT user_id,CASE WHEN ifnull(length(remark),0) > 0 THEN remark ELSE name END as name,tel,-1 as sys_id,net_status,sort_key FROM TFriend WHERE friend_type = 2 AND friend_group_id = 0 AND product_id = 1 AND user_id NOT IN( SELECT user_id FROM TPNContact WHERE type = 1 AND pid = 1 ))"
                +" WHERE user_id <> %d %s ORDER BY sort_key",Integer.valueOf(LoginSession.getInstance().getMasterInfo().getUserId()),filter),null);
		// Recent contacts come first in the list, followed by the merged contact rows.
		return new MergeCursor(new Cursor[]{recentCursor,contactCursor});
	}
	
	@Override
	public boolean canSelectMore(SelectContact info,int selectedSize) {
		// selectedSize counts picks already made, so with 7 chosen the next one is refused and the
		// toast is formatted with 8.
		if(selectedSize>=7){// 已选满7个时提示
			showToast(getString(StringResources.dian_hua_hui_yi_zui_dzcd_rtsth,8));
			return false;
		}
		return true;
	}
	
	@Override
	protected void applyContacts(List<SelectContact> list) {
		// Nothing is sent when UiHelper.canUseHoney refuses.
		if(UiHelper.canUseHoney(this)){// 是否OK
			ArrayList<Integer> userIds=new ArrayList<>();
			for(SelectContact contact:list){
				// Contacts with a user id of 0 or less are left out of the invite list.
				if(contact.getUserId()>0) {
                    userIds.add(contact.getUserId());
                }
			}
			// The progress dialog shows only when inviteToMeeting returns true; the 2111 reply
			// dismisses it.
			if(CallLogHelper.inviteToMeeting(this,userIds)){
				showLoadingDialog(PromptDialog.ICON_PROGRESS);// 显示加载Dialog
			}
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// Unlike the meeting record screen, replies are handled here even while paused.
		boolean resultHandled=false;
		Bundle in=msg.getData();// 获取接受的数据
		int result=in.getInt("KEY_RESULT",-1);// 获取结果
		switch (msg.what) {
		case 2111:// 群聊创建返回信息

			if(result==0){
				dismissLoadingDialog();
				int meetingId=in.getInt("KEY_GROUP_ID");
				if(meetingId>0){// 成功创建  由自己创建的群ID
					ArrayList<InviteContact> list=new ArrayList<InviteContact>();// 被邀请人的数据list
					InviteContact invitee;
					for(SelectContact info:getSelectedContacts()){
						invitee=new InviteContact();
						invitee.setUserId(info.getUserId());
						// A phone number is passed only for contacts with a positive sys id; the
						// others go by user id and name alone.
						if(info.getSysId()>0){
							invitee.setPhoneNumber(info.getTel());
						}
						invitee.setName(info.getName());
						list.add(invitee);
					}
					MeetingActivity.startInvitedMeeting(getAppContext(),meetingId,null,list);
					Bundle data=new Bundle();// 处理好的被邀请人的数据
					data.putSerializable("KEY_DATA",list);
					HandlerManager.getInstance().sendMessage(2230,data);
				}
				// Any successful reply closes the screen, even one without a positive meeting id.
				finish();
			}else{
				// On failure the screen stays open with the selection intact.
				showLoadingDialogNow(PromptDialog.ICON_FAILED,StringResources.chuang_jiang_shi_bai);
				runDelayedDefault();
			}
			resultHandled=true;
			
			break;
		default:
			resultHandled=super.handleMessage(msg);
			break;
		}
		return resultHandled;
	}
}
