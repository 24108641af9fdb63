/*
 * Handles the response of the member-list request for the member screen. A successful response
 * replaces the shown members, while a transport error or a response that reports failure shows the
 * same failure toast.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.service.http.WeakHttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMembersResponse;

/**
 * 处理拉取群成员HTTP请求返回
 */
final class GroupMemberHttpCallback extends WeakHttpCallback<GroupMemberAct, GroupMembersResponse> {
    final GroupMemberAct act;

    GroupMemberHttpCallback(GroupMemberAct act, GroupMemberAct object) {
        super(object);
        this.act = act;
    }

    @Override
    protected void handleError(GroupMemberAct act, int errorCode) {
        // The activity argument may be null, so both paths check it before touching the UI.
        if (act != null) {
            act.showToastById(StringResources.huo_qu_ceng_yuan_sb);
        }
    }

    @Override
    protected void handleSuccess(GroupMemberAct act, GroupMembersResponse response) {
        if (act != null) {
            if (response.isSuccess()) {
                act.updateMembers(response.members);
            } else {
                act.showToastById(StringResources.huo_qu_ceng_yuan_sb);
            }
        }
    }
}
