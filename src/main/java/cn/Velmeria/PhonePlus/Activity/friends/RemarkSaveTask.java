/*
 * Background task that writes a user's remark through RemarkEditAct.updateRemark. doInBackground
 * forwards to saveRemark, which always returns null.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.service.WeakAsyncTask;

class RemarkSaveTask extends WeakAsyncTask {
    final RemarkEditAct remarkEditAct;
    final String remark;
    final int userId;

    RemarkSaveTask(RemarkEditAct act, int userId, String remark) {
        this.remarkEditAct = act;
        this.userId = userId;
        this.remark = remark;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // userId and remark are fixed at construction, so the task's params play no part in what
        // is saved.
        return saveRemark((Void[]) params);
    }

    protected Void saveRemark(Void... params) {
        RemarkEditAct.updateRemark(this.userId, this.remark);
        return null;
    }
}
