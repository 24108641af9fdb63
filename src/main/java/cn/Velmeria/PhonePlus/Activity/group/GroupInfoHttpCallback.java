/*
 * JSON callback for a group-members request. On a successful response it updates all members, then
 * passes them with the group id to GroupSettingAct.saveSpeakMembers.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http.HttpCallback;
import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMembersResponse;

class GroupInfoHttpCallback extends JsonResultCallback<GroupMembersResponse> {
    final GroupSettingAct activity;

    GroupInfoHttpCallback(GroupSettingAct groupSettingAct, BaseRequest baseRequest, Class cls, HttpCallback httpCallback) {
        super(baseRequest, cls, httpCallback);
        this.activity = groupSettingAct;
    }

    @Override
    protected void onSuccess(GroupMembersResponse result) {
        // A response that arrives but reports failure is dropped silently, with no toast or retry.
        if (result.isSuccess()) {
            result.updateAllMembers();
            this.activity.saveSpeakMembers(result.members, result.groupId);
        }
    }
}
