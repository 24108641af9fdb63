package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMemberListRequest;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMembersResponse;

/**
 * Loads the member list of a group from the server; the stored members are replaced and the
 * list goes to the screens as message 2140 under the caller's tag.
 */
public final class GroupManager {
    private static GroupManager instance;

    private GroupManager() {
    }

    public static synchronized GroupManager getInstance() {
        if (instance == null) {
            instance = new GroupManager();
        }
        return instance;
    }

    public void requestMembers(String tag, int groupId, int listType) {
        PhonePlusApi.sendRequest(new GroupMemberRequest(new GroupMemberListRequest(groupId, listType),
                GroupMembersResponse.class, new GroupMembersNotifier(tag), groupId));
    }
}
