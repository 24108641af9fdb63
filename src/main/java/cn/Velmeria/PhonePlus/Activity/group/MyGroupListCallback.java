/*
 * Handles each page of the user's group list from GroupListHandler. It saves the page locally and
 * requests the next page while more remain; on the final page it clears the group cache, refreshes
 * the fragment, posts a result toast and requests a status sync. A result is used only when its
 * cursor matches the fragment's current requestTag.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.GroupInfoManager;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.http_handlers.GroupListHandler;

import java.util.List;

class MyGroupListCallback extends GroupListHandler {
    final boolean clearLocal;
    final MyGroupFragment fragment;

    MyGroupListCallback(MyGroupFragment fragment, String pageCursor, int gender, String location, String requestTag, boolean clearLocal) {
        super(pageCursor, gender, location, requestTag);
        this.fragment = fragment;
        this.clearLocal = clearLocal;
    }

    @Override
    public void onResult(int code, String errorMsg, String cursor, List<GroupInfo> list, boolean isComplete) {
        // Results whose cursor differs from the current request tag are ignored entirely.
        if (this.fragment.requestTag.equals(cursor)) {
            // With clearLocal set and code 0, deleteWhere is called with no condition before this
            // page is saved.
            if (this.clearLocal && code == 0) {
                GroupInfoTable.deleteWhere(null, null);
            }
            if (list != null && !list.isEmpty()) {
                GroupDataHelper.saveGroups(list);
            }
            if (code == 0 && !isComplete) {
                // The errorMsg argument serves as the next page cursor. Null becomes an empty
                // string before loadGroups(false) fetches the following page.
                this.fragment.pageCursor = errorMsg == null ? "" : errorMsg;
                this.fragment.loadGroups(false);
            }
            // The completion steps run even when code is nonzero; LoadErrorToastRunnable receives
            // that code on the main handler.
            if (isComplete) {
                GroupInfoManager.getInstance().clearCache();
                this.fragment.requestGroups(false);
                HandlerManager.getMainHandler().post(new LoadErrorToastRunnable(this, code));
                ServiceHelper.getInstance().requestStatusSync();
            }
        }
    }
}
