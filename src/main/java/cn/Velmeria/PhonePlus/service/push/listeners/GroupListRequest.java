/*
 * Handles one page of the paged group list query. Each page is saved to GroupInfoTable, and its
 * groups, except meetingType 2, are appended to a list carried across pages. While the server
 * reports more pages, the next one is requested with the returned symbol and the same list. The
 * final page clears SMS for the collected groups and hands them to the listener.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http.HttpCallback;
import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupListResponse;
import cn.Velmeria.PhonePlus.utils.Logger;

import java.util.List;

class GroupListRequest extends JsonResultCallback<GroupListResponse> {

    final LoginEventListener owner;
    final GroupListListener callback;
    /**
     * Raw list passed on to the next page's query, so it grows as pages arrive.
     */
    final List groups;

    GroupListRequest(LoginEventListener owner, BaseRequest request, Class clazz, HttpCallback listener,
                     GroupListListener callback, List groups) {
        super(request, clazz, listener);
        this.owner = owner;
        this.callback = callback;
        this.groups = groups;
    }

    @Override
    protected void onProgress(int percentsDone) {
        if (callback != null) {
            callback.onGroupListLoaded(groups);
        }
    }

    @Override
    protected void onSuccess(GroupListResponse json) {
        if (json.groups != null && json.groups.size() > 0) {
            //不添加meetingType为2的群
            for (GroupInfo info : json.groups) {
                if (info.getMeetingType() != 2) {
                    groups.add(info);
                }
            }
            // All received groups are saved, including meetingType 2, which only the in-memory
            // list skips.
            GroupInfoTable.saveAll(json.groups);
        }
        // Starts true, so a failed response ends paging and delivers whatever was collected so
        // far.
        boolean finished = true;
        if (json.isSuccess()) {
            finished = json.isFinished();
            if (!finished) {
                owner.queryGroupsFromServer(groups, json.symbol, callback);
            }
        }
        if (finished && callback != null) {
            LoginEventListener.deleteSmsForGroups(groups);
            callback.onGroupListLoaded(groups);
        }
        Logger.logFormatted("getGroupList", "symbol=%s, finished=%s", json.symbol, finished);
    }
}
