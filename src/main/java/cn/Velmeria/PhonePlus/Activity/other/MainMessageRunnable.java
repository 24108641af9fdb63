/*
 * Replaces LoginSession's master info with the row MasterInfoTable returns for the stored index,
 * used as the user id, on whatever thread runs it.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.db.MasterInfoTable;

class MainMessageRunnable implements Runnable {
    final MainAct mainAct;
    final int index;

    MainMessageRunnable(MainAct mainAct, int index) {
        this.mainAct = mainAct;
        this.index = index;
    }

    @Override
    public void run() {
        LoginSession.getInstance().setMasterInfo(MasterInfoTable.queryByUserId(index));
    }
}
