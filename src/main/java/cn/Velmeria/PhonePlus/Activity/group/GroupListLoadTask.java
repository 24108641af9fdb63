/*
 * Reads group items from GroupInfoTable, either a keyword search or the saved list depending on
 * fromDatabase, and sorts them through the fragment. It then posts a GroupListPostRunnable to the
 * main handler so the adapter is updated on the UI thread.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.util.Log;

import java.util.ArrayList;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;

/**
 * 加载群组列表
 */
final class GroupListLoadTask extends ValueRunnable<MyGroupFragment> {
    final MyGroupFragment fragment;
    final boolean fromDatabase;

    GroupListLoadTask(MyGroupFragment fragment, MyGroupFragment target, boolean fromDatabase) {
        super(target);
        this.fragment = fragment;
        this.fromDatabase = fromDatabase;
    }

    @Override
    public void run() {
        ArrayList groupList;
        if (this.fromDatabase) {
            groupList = GroupInfoTable.searchGroupItems(this.fragment.keyword);
        } else {
            groupList = GroupInfoTable.getSavedGroupItems();
        }
        this.fragment.sortGroups(groupList);
        // Loading and sorting happen even when getValue() yields null; only the post to the UI is
        // skipped then.
        final MyGroupFragment currentFrg = getValue();
        if (currentFrg != null) {
            Log.d("GroupAct", "tempList= " + groupList.toString());
            GroupInfoTable.countByCreator(currentFrg.userId);
            HandlerManager.getMainHandler().post(new GroupListPostRunnable(this, groupList));
        }
    }
}
