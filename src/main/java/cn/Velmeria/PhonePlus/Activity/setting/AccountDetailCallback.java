package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.model.PublicAccountInfo;
import cn.Velmeria.PhonePlus.service.data.db.PublicAccountInfoTable;

import java.util.List;

/**
 * Reads the account from the database on a pool thread, then shows it on the UI thread.
 */
class AccountDetailCallback implements Runnable {
	final PublicAccountDetailAct activity;
	private boolean loaded;

	AccountDetailCallback(PublicAccountDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!loaded) {
			loaded = true;
			List<PublicAccountInfo> accounts = PublicAccountInfoTable.readList(PublicAccountInfoTable.query(
					PublicAccountInfoTable._projection, "account_id = ?", new String[] { String.valueOf(activity.accountId) }, null), true);
			activity.account = accounts == null || accounts.isEmpty() ? null : accounts.get(0);
			activity.runOnUiThread(this);
		} else {
			activity.updateViews();
		}
	}
}
