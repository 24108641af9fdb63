/*
 * Sets the session start time from the latest public account insert time. It calls MiPushClient.f
 * and requests an account token with that time, then sends the reward notice request tagged
 * TabHostAct.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import com.xiaomi.mipush.sdk.MiPushClient;

import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.PublicAccountInfoTable;

class TabHostInitRunnable implements Runnable {
	final TabHostAct activity;

	TabHostInitRunnable(TabHostAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sessionStartTime = PublicAccountInfoTable.getLatestInsertTime();
		// A failure in either call is only printed, so the notice request below is still sent.
		try {
			MiPushClient.f(activity.getAppContext());
			PhonePlusApi.getInstance().requestAccountToken(activity.sessionStartTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		PhonePlusApi.sendRequest(new TabHostNoticeHandler(this, "TabHostAct"));
	}
}
