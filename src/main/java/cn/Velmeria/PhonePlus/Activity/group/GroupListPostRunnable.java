/*
 * Runs on the main handler and hands the loaded group list to the fragment's adapter. It re-reads
 * the fragment from the owning task and does nothing if that yields null.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import java.util.List;

/**
 * 将群组列表显示到界面
 */
final class GroupListPostRunnable implements Runnable {
    final GroupListLoadTask task;
    final List groupList;

    GroupListPostRunnable(GroupListLoadTask task, List groupList) {
        this.task = task;
        this.groupList = groupList;
    }

    @Override
    public void run() {
        MyGroupFragment currentFrg = this.task.getValue();
        if (currentFrg != null) {
            currentFrg.groupAdapter.setItems(this.groupList);
        }
    }
}
