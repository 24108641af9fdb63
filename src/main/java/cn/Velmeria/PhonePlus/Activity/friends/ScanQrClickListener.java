package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.Intent;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;

/**
 * Opens a QR code scanner through the common scan intent; without a scanner app installed the
 * user is told the function is not available.
 */
class ScanQrClickListener implements View.OnClickListener {
	final FindAct activity;

	ScanQrClickListener(FindAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("com.google.zxing.client.android.SCAN");
		intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			activity.showToastById(StringResources.gai_gong_neng_zan_shi_bky);
		}
	}
}
