/*
 * Handles the server reply for one group's info on behalf of the detail activity. A success with
 * no usable group removes the local data and posts ShowDismissTipTask to the UI thread. A returned
 * group is saved, cached and passed to the UI through RefreshGroupUiTask. Any non-zero error code
 * closes the activity.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.GroupInfoManager;
import cn.Velmeria.PhonePlus.service.http_handlers.GroupListHandler;

import java.util.List;

class GroupInfoCallback extends GroupListHandler {
	final GroupMessageDetailAct activity;

	GroupInfoCallback(GroupMessageDetailAct activity,int groupId) {
		super(groupId);
		this.activity=activity;
	}

	@Override
	public void onResult(int errorCode, String errorMsg, String stamp, List<GroupInfo> groupInfoList, boolean last) {
		if (errorCode == 0) {
			if (groupInfoList == null || groupInfoList.isEmpty() || groupInfoList.get(0) == null) {
				GroupDataHelper.deleteGroup(activity.groupId);
				activity.runOnUiThread(new ShowDismissTipTask(this));
				return;
			} else {
				GroupInfo info = groupInfoList.get(0);
				GroupDataHelper.saveGroup(info, true);
				GroupInfoManager.getInstance().cacheGroupInfo(info.getGroupId(), info);
				activity.asBaseActivity().runOnUiThread(new RefreshGroupUiTask(this,activity,info));
			}
		} else {
			activity.finish();
		}
	}

}
