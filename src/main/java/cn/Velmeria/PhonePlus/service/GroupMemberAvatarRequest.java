/*
 * HTTP callback for the member-list request made by fetchGroupAvatar. It turns a successful
 * response into at most four member user ids and caches them for the group. It redraws the view
 * only if the view's avatar tag is still this callback.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.service.http.WeakHttpCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupMembersResponse;
import cn.Velmeria.PhonePlus.widget.AvatarGroupView;

import java.util.ArrayList;

final class GroupMemberAvatarRequest extends WeakHttpCallback<AvatarGroupView, GroupMembersResponse> {
    final int userId;

    GroupMemberAvatarRequest(AvatarGroupView target, int userId) {
        super(target);
        this.userId = userId;
    }

    /**
     * Errors leave the default tiles and cache nothing, so a later loadGroupAvatar misses the
     * cache again.
     */
    @Override
    protected void handleError(AvatarGroupView view, int errorCode) {
    }

    @Override
    protected void handleSuccess(final AvatarGroupView view, final GroupMembersResponse response) {
        if (response.isSuccess()) {
            final ArrayList<GroupMember> members = response.members;
            int[] userIds;
            if (members != null) {
                // For example, seven members give four ids. A null list gives an empty array,
                // which shows four default tiles and is cached as well.
                userIds = new int[Math.min(members.size(), 4)];
                for (int i = 0; i < userIds.length; ++i) {
                    userIds[i] = members.get(i).getUserId();
                }
            } else {
                userIds = new int[0];
            }
            AvatarImageLoader.groupUserIdsCache.put(this.userId, userIds);
            if (view != null && this.equals(AvatarImageLoader.getAvatarTag(view))) {
                AvatarImageLoader.showGroupAvatars(view, userIds);
            }
        }
    }
}
