package cn.Velmeria.PhonePlus.Activity.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "Settings" on the no-network notice opens the system's network settings.
 */
class NetworkSettingListener implements DialogInterface.OnClickListener {
	final LocationAct activity;

	NetworkSettingListener(LocationAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
