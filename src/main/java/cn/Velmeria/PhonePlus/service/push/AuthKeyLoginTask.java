/*
 * Runs a stored-account login with a given auth key. It reads the last registered user id from
 * default prefs, sets it on the session and loads that user's master info. If the id is 0, or the
 * info lacks a domain or IP, it posts message 3000002 with KEY_RESULT -1. Otherwise it stores the
 * key in the info and puts the info in the session. It then registers request 3000001 with
 * RequestCheckManager before starting the connection probe.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.db.MasterInfoTable;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class AuthKeyLoginTask implements Runnable {

	final PushMessageHandler owner;
	final String authKey;
	
	AuthKeyLoginTask(PushMessageHandler owner, String authKey) {
		this.owner = owner;
		this.authKey = authKey;
	}

	@Override
	public void run() {
		// 0 is both the default for a missing key and the "no account" case.
		int userId = SharedPrefsProvider.getDefaultPrefs().getInt(
				"SDKEY_LAST_REG_ACCOUNT", 0);
		if (userId == 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_RESULT", -1);
			PushManager.getInstance().sendMessage(3000002, bundle);
		} else {
			LoginSession.getInstance().setUserId(userId);
			MasterInfo info = MasterInfoTable.queryByUserId(userId);
			// A missing row, a blank domain and a zero IP all give the same failure message as
			// having no account.
			if (info == null || StringUtils.isBlank(info.getPesDomain())
					|| info.getPesIp() == 0) {
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_RESULT", -1);
				PushManager.getInstance().sendMessage(3000002,
						bundle);
			} else {
				info.setAuthKey(authKey);
				LoginSession.getInstance().setMasterInfo(info);
				RequestCheckManager.getInstance().addRequest(
						Integer.valueOf(3000001), 3000001,
						3000002);
				ConnectionHelper.getInstance().startProbe(true, true);
			}
		}
	}

}
