/*
 * Reads a group's member user ids from GroupMemberTable for an AvatarGroupView. The userId field
 * holds the value loadGroupAvatar passes as gid.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.service.data.db.GroupMemberTable;
import cn.Velmeria.PhonePlus.widget.AvatarGroupView;

final class GroupAvatarLoadTask extends WeakAsyncTask<AvatarGroupView, Void, Void, int[]> {
    final int userId;


    GroupAvatarLoadTask(AvatarGroupView target, int userId) {
        super(target);
        this.userId = userId;
    }

    @Override
    protected int[] doInBackground(Void... args) {
        return loadUserIds(args);
    }

    protected int[] loadUserIds(Void... args) {
        return GroupMemberTable.getUserIds(this.userId);
    }

    /**
     * Only a non-null result is cached. While the view's avatar tag is still this task, a non-null
     * result is drawn; null means no local members, so the server is asked through
     * fetchGroupAvatar.
     */
    @Override
    protected void onResult(final AvatarGroupView view, final int[] result) {
        if (result != null) {
            AvatarImageLoader.groupUserIdsCache.put(this.userId, result);
        }
        if (view != null && this.equals(AvatarImageLoader.getAvatarTag(view))) {
            if (result != null) {
                AvatarImageLoader.showGroupAvatars(view, result);
            } else {
                AvatarImageLoader.fetchGroupAvatar(view, this.userId);
            }
        }
    }

}
