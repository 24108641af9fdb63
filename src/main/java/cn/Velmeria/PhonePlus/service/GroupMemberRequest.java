/*
 * Parses the group-member JSON response and passes the view-facing callback on to
 * JsonResultCallback. When the response reports success, it calls updateAllMembers and then
 * replaces the group's rows in GroupMemberTable with response.allMembers.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.data.db.GroupMemberTable;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http.HttpCallback;
import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMembersResponse;

final class GroupMemberRequest extends JsonResultCallback<GroupMembersResponse> {
    final int userId;


    GroupMemberRequest(BaseRequest request, Class<GroupMembersResponse> responseClass, HttpCallback callback, int userId) {
        super(request, responseClass, callback);
        this.userId = userId;
    }

    @Override
    protected void onSuccess(GroupMembersResponse response) {
        if (response.isSuccess()) {
            response.updateAllMembers();
            GroupMemberTable.replaceGroupMembers(userId, response.allMembers);
        }
    }
}
