/*
 * HTTP callback that uses a server member list to decide whether the logged-in user sees the title
 * bar's right image in the group detail activity. Errors show the huo_qu_ceng_yuan_sb toast, but
 * only while the activity is still present.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.http.WeakHttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMembersResponse;

class MemberCheckCallback extends WeakHttpCallback<GroupMessageDetailAct, GroupMembersResponse>{
	final GroupMessageDetailAct activity;

	MemberCheckCallback(GroupMessageDetailAct activity,GroupMessageDetailAct context){
		super(context);
		this.activity=activity;
	}

	@Override
	protected void handleError(GroupMessageDetailAct act, int errorCode) {
		if(act!=null){
			act.showToastById(StringResources.huo_qu_ceng_yuan_sb);
		}
	}
	@Override
	protected void handleSuccess(GroupMessageDetailAct act,GroupMembersResponse response) {
		// A response is applied only if it succeeded and matches the activity's current group id,
		// so a late reply for another group cannot change the image.
		if (act != null && response.isSuccess() && response.groupId == activity.groupId) {
			if (response.containsUser(LoginSession.getInstance().getUserId())) {
				act.titleBar.rightImage.setVisibility(View.VISIBLE);
			} else {
				act.titleBar.rightImage.setVisibility(View.GONE);
			}
		}

	}
}
