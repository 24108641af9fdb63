/*
 * JSON callback for a group member request. A successful response first updates all its members,
 * then hands the members and group id to the activity's cacheGroupMembers. Responses that report
 * failure are ignored.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http.HttpCallback;
import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMembersResponse;

class GroupRequestCallback extends JsonResultCallback<GroupMembersResponse>{
	final GroupMessageDetailAct activity;
	GroupRequestCallback(GroupMessageDetailAct activity,BaseRequest request,Class responseClass,HttpCallback callback){
		super(request,responseClass,callback);
		this.activity=activity;
	}
	@Override
	protected void onSuccess(GroupMembersResponse response) {
		if (response.isSuccess()) {
			response.updateAllMembers();
			activity.cacheGroupMembers(response.members, response.groupId);
		}
	}
}
