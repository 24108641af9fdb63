/*
 * Parses the member-list response and, when it reports success, runs updateAllMembers on it and
 * then persists the result. The group's member rows are replaced and the cached member count is
 * set to the list size.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import java.util.ArrayList;

import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.service.data.db.GroupMemberTable;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http.HttpCallback;
import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMembersResponse;

/**
 * 处理拉取群成员结果并保存
 */
final class GroupMemberHttpHandler extends JsonResultCallback<GroupMembersResponse> {
    final GroupMemberAct act;

    GroupMemberHttpHandler(GroupMemberAct act, BaseRequest request, Class responseClass, HttpCallback callback) {
        super(request, responseClass, callback);
        this.act = act;
    }

    private void saveMembers(ArrayList<GroupMember> members, int groupId) {
        GroupMemberTable.replaceGroupMembers(groupId, members);
        GroupDataHelper.updateMemberList(groupId, members.size());
    }

    @Override
    protected void onSuccess(GroupMembersResponse response) {
        if (response.isSuccess()) {
            // This runs before saving so the stored rows and count reflect whatever this call
            // changes in the response's member list.
            response.updateAllMembers();
            saveMembers(response.members, response.groupId);
        }
    }
}
