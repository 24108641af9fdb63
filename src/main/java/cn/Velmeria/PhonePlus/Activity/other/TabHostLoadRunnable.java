/*
 * Looks up the master info row of the last logged-in user id in the database and sets it on the
 * login session.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.db.MasterInfoTable;

class TabHostLoadRunnable implements Runnable {
	final TabHostAct activity;

	TabHostLoadRunnable(TabHostAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LoginSession.getInstance().setMasterInfo(MasterInfoTable.queryByUserId(LoginSession.getLastLoginUserId()));
	}
}
