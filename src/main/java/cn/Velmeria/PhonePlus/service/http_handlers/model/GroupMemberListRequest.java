package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Op 2015: members of a group of the given list type, near locate, with the user's gender.
 */
public class GroupMemberListRequest extends BaseRequest {
    @SerializedName("group_id")
    final int groupId;
    @SerializedName("listType")
    final int listType;
    @SerializedName("locate")
    final String locate;
    @SerializedName("gender")
    final int gender;

    public GroupMemberListRequest(int groupId, int listType) {
        this(groupId, listType, "");
    }

    public GroupMemberListRequest(int groupId, int listType, String locate) {
        super("http://pws.service.example/", 2015);
        this.groupId = groupId;
        this.listType = listType;
        this.locate = locate;
        UserDetail detail = UserDetailManager.getInstance().getUserDetail(userId);
        this.gender = detail == null ? 0 : detail.getGender();
    }
}
