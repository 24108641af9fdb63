/*
 * Shows the members of the current chat room in one list, grouped as speakers, audience and
 * blacklist, and lets the user kick a member or move them in or out of the blacklist. onCreate
 * registers for four service notifications and requests the seat list. Replies arrive in
 * handleMessage, which moves members between the three group lists and calls refreshMemberList to
 * sort each group and rebuild allMembers in speaker, audience, blacklist order. kickMember and
 * toggleBlacklist only send a request, and the list changes once the matching reply comes back. A
 * static flag stops start from opening a second copy until finish runs.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseAct;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.ChatroomInfo;
import cn.Velmeria.PhonePlus.model.MemberInfo;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

import java.util.ArrayList;
import java.util.Collections;

public class ChatroomOnlineAct extends BaseAct{
	/**
	 * Set by start and cleared only in finish, so a second start call while this screen is open
	 * returns without launching anything.
	 */
	private static boolean 			launching = false;
	private ListView 				onlineListView;
	private MemberListAdapter 		adapter;
	int 							userId;
	/**
	 * Concatenation of the three groups, rebuilt on every refresh; positions passed to kickMember
	 * and toggleBlacklist index into it. Example: 2 speakers, 3 audience and 1 blacklisted member
	 * put the blacklisted member at position 5.
	 */
	ArrayList<MemberInfo>			allMembers = new ArrayList<MemberInfo>();
	ArrayList<MemberInfo> 			speakMembers = new ArrayList<MemberInfo>();
	ArrayList<MemberInfo> 			audienceMembers = new ArrayList<MemberInfo>();
	ArrayList<MemberInfo> 			blackMembers = new ArrayList<MemberInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_chatroom_online);
		// Defaults to 0 when the caller set no extra; the reply handlers read their own user id
		// from each reply, not this field.
		userId = getIntent().getIntExtra("KEY_USER_ID", 0);
		onlineListView = (ListView)findViewById(ViewIds.chatroom_online_listview);
		
		registerNotifications(
				2162,				//获取成员列表
				2163,				//黑名单
				2141,				//踢出用户
				2128				//关闭房间
				);
		showLoadingDialog(PromptDialog.ICON_PROGRESS, StringResources.jia_zai_zhong);
		// The loading dialog stays up until the member-list reply arrives and its handler
		// dismisses it.
		ServiceHelper.getInstance().requestRoomSeats();
		getHeaderHolder().titleView.setText(StringResources.zai_xian_lie_biao);
		hideVoiceHintLayout();
	};
	
	@Override
	protected boolean handleMessage(Message msg) {
		boolean isHandled = false;
		Bundle data = msg.getData();
		int result = data.getInt("KEY_RESULT");
		switch (msg.what) {
		case 2141:					//用户被踢出房间
			dismissLoadingDialog();
			if (result == 0) {
				// This local id of the kicked user shadows the field; removal stops at the first
				// match in the speaker list and in the audience list, and the blacklist group is
				// left as it is.
				int userId = data.getInt("KEY_USER_ID");
				for (int i = 0; i < speakMembers.size(); i++) {
					if (speakMembers.get(i).getUserId() == userId) {
						speakMembers.remove(i);
						break;
					}
				}
				for (int i = 0; i < audienceMembers.size(); i++) {
					if (audienceMembers.get(i).getUserId() == userId) {
						audienceMembers.remove(i);
						break;
					}
				}
				refreshMemberList();
			} else {
				postStringResource(StringResources.cao_zuo_shi_bai);
			}
			break;
		case 2163:					//用户被加入黑名单\将用户移除黑名单
			dismissLoadingDialog();
			if (result == 0) {
					int userId = data.getInt("KEY_USER_ID");
					int type = data.getInt("KEY_TYPE");
				// Type 1 moves the member into the blacklist; any other type only drops them from
				// it and does not put them back among speakers or audience.
				if (type == 1) {
					MemberInfo targetInfo = null;
					for(int i=0;i<speakMembers.size();i++){
						if(speakMembers.get(i).getUserId()==userId){
							targetInfo = speakMembers.remove(i);
							break;
						}
					}
					for(int i=0;i<audienceMembers.size();i++){
						if(audienceMembers.get(i).getUserId()==userId){
							targetInfo = audienceMembers.remove(i);
							break;
						}
					}
					// Both groups are searched, so an id present in both ends up as the audience
					// entry; status 2 is the value toggleBlacklist later reads to send a removal.
					if(targetInfo != null){
						targetInfo.setStatus(2);
						blackMembers.add(targetInfo);
					}
				} else {
					for(int i=0;i<blackMembers.size();i++){
						if(blackMembers.get(i).getUserId()==userId){
							blackMembers.remove(i);
							break;
						}
					}
				}
				refreshMemberList();
			} else {
				postStringResource(StringResources.cao_zuo_shi_bai);
			}
			isHandled = true;
			break;

		case 2128:
			finish();
			isHandled = true;
			break;
		case 2162:
			dismissLoadingDialog();
			if (result == 0) {
				ChatroomInfo.OnMemberListModel onMemberListModel = (ChatroomInfo.OnMemberListModel)msg.getData().getSerializable("KEY_DATA");
				// Appends to whatever the groups already hold; nothing clears them first.
				speakMembers.addAll(onMemberListModel.speakMembers);
				audienceMembers.addAll(onMemberListModel.audiencesMembers);
				blackMembers.addAll(onMemberListModel.blackMembers);
				refreshMemberList();
			} else {
				postStringResource(StringResources.cao_zuo_shi_bai);
			}
			isHandled = true;
			break;
		}
		return isHandled;
	}

	private void refreshMemberList() {
		sortMemberGroups();
		allMembers.clear();
		allMembers.addAll(speakMembers);
		allMembers.addAll(audienceMembers);
		allMembers.addAll(blackMembers);
		// The adapter is created on the first refresh; later refreshes only notify it after
		// allMembers has been rebuilt.
		if(adapter == null){
			adapter = new MemberListAdapter(this,this);
			onlineListView.setAdapter(adapter);
		 	
		}else{
			adapter.notifyDataSetChanged();
		}
	}

	private void sortMemberGroups() {
		sortMembers(speakMembers);
		sortMembers(audienceMembers);
		sortMembers(blackMembers);
	}
	
	private void sortMembers(ArrayList<MemberInfo> members) {
		// Empty groups are skipped rather than sorted.
		if (members.size() != 0) {
			Collections.sort(members, new MemberComparator(this));
		}
	}
	
	@Override
	public void finish() {
		launching = false;
		super.finish();
	}
	//加入或移出黑名单
	void toggleBlacklist(int position){
		// Status 2 marks a blacklisted member, so the request flag is 0 to remove and 1 to add,
		// matching the type the reply handler checks.
		if(allMembers.get(position).getStatus()==2){
			showLoadingDialog(PromptDialog.ICON_PROGRESS, StringResources.qu_xiao_hei_ming_dan);
			ServiceHelper.getInstance().setBlackList(allMembers.get(position).getUserId(), 0);
		}else{
			showLoadingDialog(PromptDialog.ICON_PROGRESS, StringResources.jia_ru_hei_ming_dan);
			ServiceHelper.getInstance().setBlackList(allMembers.get(position).getUserId(), 1);
		}
	}
	//踢出成员
	void kickMember(int position){
		showLoadingDialog(PromptDialog.ICON_PROGRESS, StringResources.ti_chu);
		ServiceHelper.getInstance().kickOut(allMembers.get(position).getUserId());
	}

	public static void start(Context context,int userId){
		if (launching){
			return;
		}
		launching = true;
		Intent intent = new Intent();
		intent.setClass(context, ChatroomOnlineAct.class);
		intent.putExtra("KEY_USER_ID", userId);
		context.startActivity(intent);
	}

}
