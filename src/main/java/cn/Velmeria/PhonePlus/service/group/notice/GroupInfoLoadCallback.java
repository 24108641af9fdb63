/*
 * Receives the server's reply to the group info request that AbstractGroupMessageHandler.canHandle
 * starts. It keeps the group database table and the memory cache in step with that reply. It then
 * calls endUpload on the handler that made the request.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.http_handlers.GroupListHandler;

import java.util.List;

class GroupInfoLoadCallback extends GroupListHandler {

    final AbstractGroupMessageHandler owner;
    final int groupId;

    GroupInfoLoadCallback(AbstractGroupMessageHandler owner, int reqId, int groupId) {
        super(reqId);
        this.owner = owner;
        this.groupId = groupId;
    }

    @Override
    public void onResult(int code, String result, String moreData, List<GroupInfo> groups, boolean isCache) {
        if (code == 0 && groups != null) {
            if (groups.isEmpty()) {
                // A successful reply with no groups removes the local records of the requested
                // group id.
                BaseGroupSmsHandler.deleteGroupRecords(groupId);
            } else {
                GroupInfo info = groups.get(0);
                if (info != null) {
                    // Only the first group is used. Its row is deleted before the insert, so the
                    // table keeps one current copy, keyed by the id the reply carries.
                    GroupInfoTable.deleteById(info.getGroupId());
                    GroupInfoTable.insertGroup(info);

                    CacheManager.getInstance().getGroupInfoCache().put(info.getGroupId(), info);
                }
            }
        }
        // Runs for every result, error codes included, so each beginUpload is balanced.
        owner.endUpload();
    }
}
