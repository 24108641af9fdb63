/*
 * Callback that receives the group list once it has been loaded.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.model.GroupInfo;

import java.util.List;

interface GroupListListener {
    void onGroupListLoaded(List<GroupInfo> list);
}
