package cn.Velmeria.PhonePlus.service;

import cn.Velmeria.PhonePlus.Activity.friends.RemarkEditAct;

/**
 * Writes a remark into the local data (temp friend, friend, call logs) on a pool thread.
 */
final class SetRemarkTask implements Runnable {
    final String remark;
    final int uid;

    SetRemarkTask(String remark, int uid) {
        this.remark = remark;
        this.uid = uid;
    }

    @Override
    public void run() {
        RemarkEditAct.updateRemark(uid, remark);
    }
}
