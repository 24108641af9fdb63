/*
 * Gives read-through access to group info. Lookups check the shared cache from CacheManager first,
 * fall back to GroupInfoTable, and cache what they load. setMsgNotifyState writes the table and
 * then updates the cached object to match.
 */
package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;

public class GroupInfoManager {

    private static GroupInfoManager instance;
    public static GroupInfoManager getInstance(){
        if(instance == null) instance = new GroupInfoManager();
        return instance;
    }

    private GroupInfoManager(){
    }

    public GroupInfo getGroupInfo(int groupId) {

        GroupInfo dest = (GroupInfo) CacheManager.getInstance().getGroupInfoCache()
                .get(groupId);

        if (dest == null) {
            // A group absent from the table returns null and nothing is cached, so the next call
            // queries the table again.
            dest = loadGroupInfo(groupId);
            if (dest != null) {
                cacheGroupInfo(groupId, dest);
            }
        }

        return dest;
    }

    public GroupInfo loadGroupInfo(int groupId) {
        return GroupInfoTable.findById(groupId);
    }

    public void cacheGroupInfo(int groupId, GroupInfo src) {
        CacheManager.getInstance().getGroupInfoCache().put(groupId, src);
    }

    public void removeGroupInfo(int groupId) {
        CacheManager.getInstance().getGroupInfoCache().remove(groupId);
    }

    /**
     * Removes every cached group, so later lookups reload from the table.
     */
    public void clearCache() {
        CacheManager.getInstance().getGroupInfoCache().evictAll();
    }

    public void setMsgNotifyState(int groupId, boolean bNotify) {
        // The table is written before the lookup; the in-memory object is then updated and put
        // back into the cache whether it came from the cache or the table.
        GroupInfoTable.setNotifyState(groupId, bNotify);
        GroupInfo info = getGroupInfo(groupId);
        if (info != null) {
            info.setMsgNotifyState(bNotify);
            cacheGroupInfo(groupId, info);
        }
    }

}
