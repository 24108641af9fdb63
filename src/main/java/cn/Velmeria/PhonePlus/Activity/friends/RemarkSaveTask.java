package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.service.WeakAsyncTask;

class RemarkSaveTask extends WeakAsyncTask {
    final RemarkEditAct remarkEditAct;
    final String remark;
    final int userId;

    RemarkSaveTask(RemarkEditAct act, int i, String str) {
        this.remarkEditAct = act;
        this.userId = i;
        this.remark = str;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return saveRemark((Void[]) params);
    }

    protected Void saveRemark(Void... params) {
        RemarkEditAct.updateRemark(this.userId, this.remark);
        return null;
    }
}
