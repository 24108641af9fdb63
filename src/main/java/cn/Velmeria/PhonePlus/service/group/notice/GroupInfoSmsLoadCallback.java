/*
 * Handles the server reply to GroupInfoSmsHandler's group info request. It writes the first
 * returned group into the database and the memory cache, or it removes local records of the group
 * when the list is empty. In every case it then calls endUpload on the owner.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.http_handlers.GroupListHandler;

import java.util.List;

class GroupInfoSmsLoadCallback extends GroupListHandler {

    final GroupInfoSmsHandler owner;
    final int groupId;

    GroupInfoSmsLoadCallback(GroupInfoSmsHandler owner, int reqId, int groupId) {
        super(reqId);
        this.owner = owner;
        this.groupId = groupId;
    }

    @Override
    public void onResult(int code, String result, String moreData, List<GroupInfo> groups, boolean isCache) {
        if (code == 0 && groups != null) {
            if (groups.isEmpty()) {
                // An empty, successful list means the requested group id gets its local records
                // deleted.
                BaseGroupSmsHandler.deleteGroupRecords(groupId);
            } else {
                GroupInfo info = groups.get(0);
                if (info != null) {
                    // Delete-then-insert leaves a single row for the group, keyed by the id inside
                    // the returned info.
                    GroupInfoTable.deleteById(info.getGroupId());
                    GroupInfoTable.insertGroup(info);

                    CacheManager.getInstance().getGroupInfoCache().put(info.getGroupId(), info);
                }
            }
        }
        // Called for error codes and null lists as well, so the pending work always closes.
        owner.endUpload();
    }
}
