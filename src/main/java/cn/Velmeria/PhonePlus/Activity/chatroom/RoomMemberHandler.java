/*
 * HTTP callback for a group member list. On success in mode 3 for the chatroom's own group, it
 * stores the full member list on the activity and marks matching speakers as non-members with the
 * member's phone number. If any speaker changed, it posts RefreshMemberListTask to the UI thread.
 * Errors are ignored.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.model.MemberInfo;
import cn.Velmeria.PhonePlus.service.http.WeakHttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMembersResponse;

import java.util.Iterator;

class RoomMemberHandler extends WeakHttpCallback<ChatroomAct, GroupMembersResponse>{
	/**
	 * Responses are applied only while mode is 3, its starting value.
	 */
	int mode = 3;
	
	public RoomMemberHandler(ChatroomAct act) {
		super(act);
	}
	@Override
	protected void handleSuccess(ChatroomAct act, GroupMembersResponse resp) {
		if(act == null){
			return;
		}
		if(resp.isSuccess() && 3 == mode){
			if (resp.groupId != act.groupId) {
				return;
			}
			resp.updateAllMembers();
			act.groupMembers = resp.allMembers;
			boolean changed = false;
			if(act.speakers.size() > 0){
				Iterator<MemberInfo> iterator = act.speakers.iterator();
				while (iterator.hasNext()) {
					MemberInfo mem = iterator.next();
					int temp = mem.getUserId();
					for (GroupMember member : act.groupMembers) {
						int tempId = member.getTempId();
						String phonenum = member.getPhoneNum();
						// Only user ids below 10000 are matched against temp ids. For example,
						// speaker 42 paired with a member whose temp id is 42 gets that member's
						// phone number.
						if (temp < 10000 && temp == tempId) {
							changed = true;
							mem.setIsMember(false);
							mem.setTel(phonenum);
						}
					}
				}
			}
			if(changed){
				act.runOnUiThread(new RefreshMemberListTask(this,act));
			}
		}
	}
	@Override
	protected void handleError(ChatroomAct act, int error) {
		
	}

}
