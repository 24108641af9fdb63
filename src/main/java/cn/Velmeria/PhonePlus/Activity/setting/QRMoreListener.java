package cn.Velmeria.PhonePlus.Activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;

/**
 * The card's "more" menu: scan a QR code, through the common scan intent; without a scanner app
 * installed the user is told the function is not available.
 */
class QRMoreListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final QRCardActivity activity;

	QRMoreListener(QRCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity)
				.setItems(new String[] { activity.getString(StringResources.sao_miao_er_wei_ma) }, this)
				.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent("com.google.zxing.client.android.SCAN");
		intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			activity.showToastById(StringResources.gai_gong_neng_zan_shi_bky);
		}
	}
}
