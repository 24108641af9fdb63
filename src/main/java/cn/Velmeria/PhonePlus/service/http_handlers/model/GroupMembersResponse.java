package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Members arrive under "list" and guests under "guest"; updateAllMembers fills in the group id and
 * joins both into allMembers.
 */
public class GroupMembersResponse extends BaseResponse {
    @SerializedName("group_id")
    public int groupId;
    @SerializedName("list")
    public ArrayList<GroupMember> members;
    @SerializedName("guest")
    public ArrayList<GroupMember> guests;

    public transient ArrayList<GroupMember> allMembers;

    /**
     * Sets the group id and sort key on each member and the group id on each guest (user id 0),
     * then puts members and guests, in that order, into allMembers.
     */
    public void updateAllMembers() {
        allMembers = new ArrayList<GroupMember>();
        if (members != null) {
            for (GroupMember member : members) {
                member.setGroupId(groupId);
                member.setSortKey(StringUtils.getIndexKey(member.getUserName()));
            }
            allMembers.addAll(members);
        }
        if (guests != null) {
            for (GroupMember guest : guests) {
                guest.setGroupId(groupId);
                guest.setUserId(0);
            }
            allMembers.addAll(guests);
        }
    }

    public boolean containsUser(int userId) {
        if (members != null) {
            for (GroupMember member : members) {
                if (member.getUserId() == userId) {
                    return true;
                }
            }
        }
        return false;
    }
}
