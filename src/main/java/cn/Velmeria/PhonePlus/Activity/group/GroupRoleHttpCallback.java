/*
 * Group-members callback bound to a GroupSettingAct through WeakHttpCallback. Success delivers the
 * member list to onMembersLoaded. A transport error and an unsuccessful response both show the
 * same failure toast.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.service.http.WeakHttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMembersResponse;

class GroupRoleHttpCallback extends WeakHttpCallback<GroupSettingAct, GroupMembersResponse> {
    final GroupSettingAct activity;

    GroupRoleHttpCallback(GroupSettingAct groupSettingAct, GroupSettingAct activity) {
        super(activity);
        this.activity = groupSettingAct;
    }

    @Override
    protected void handleError(GroupSettingAct object, int error) {
        // The object handed in by the base class can be null, in which case the error is dropped.
        if (object != null) {
            object.showToastById(StringResources.huo_qu_ceng_yuan_sb);
        }
    }

    @Override
    protected void handleSuccess(GroupSettingAct object, GroupMembersResponse response) {
        // Both outcomes act on the object argument, not on the activity field.
        if (object != null) {
            if (response.isSuccess()) {
                object.onMembersLoaded(response.members);
            } else {
                object.showToastById(StringResources.huo_qu_ceng_yuan_sb);
            }
        }
    }
}
