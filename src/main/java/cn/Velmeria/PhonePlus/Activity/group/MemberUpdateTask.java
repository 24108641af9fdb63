/*
 * Stores role for the logged-in user through GroupInfoTable.updateVoiceMeeting. It then evicts the
 * cached group so that the next read comes from the table, and sends message 2203 carrying the
 * group id in a Bundle.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.service.GroupInfoManager;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;

class MemberUpdateTask extends ValueRunnable{
	final GroupMessageDetailAct activity;
	final int groupId;
	final int role;
	MemberUpdateTask(GroupMessageDetailAct activity,int groupId,int role){
		this.activity=activity;
		this.groupId=groupId;
		this.role=role;
	}

	@Override
	public void run() {
		GroupInfoTable.updateVoiceMeeting(groupId, role, LoginSession.getInstance().getMasterInfo().getUserId());
		GroupInfoManager.getInstance().removeGroupInfo(groupId);
		Bundle bundle=new Bundle();
		bundle.putSerializable("KEY_GROUP_ID", groupId);
		HandlerManager.getInstance().sendMessage(2203, bundle);
	}

}
