/*
 * Reads the subscribed public accounts from the local table and posts a list refresh to the UI
 * thread. If the table is empty, it asks PhonePlusApi for an account token with 0, prints any
 * exception and does not refresh.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.PublicAccountInfoTable;

class PublicAccountLoadRunnable implements Runnable {
    final MyPublicAccountAct act;

    PublicAccountLoadRunnable(MyPublicAccountAct act) {
        this.act = act;
    }

    @Override
    public void run() {
        if (PublicAccountInfoTable.isEmpty()) {
            try {
                PhonePlusApi.getInstance().requestAccountToken(0L);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            // The list is assigned before the refresh is posted, so refreshList sees the new list.
            act.publicAccounts = PublicAccountInfoTable.getSubscribedList();
            act.runOnUiThread(new PublicAccountRefreshRunnable(this));
        }
    }
}
