package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.Switch;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;

/**
 * 铃声设置: the call and new-message notification switches, and the message ringtone, which is
 * the system's default notification sound that new messages play.
 */
public class RingtoneSetAct extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_mine_set_ringtone);
		getHeader().titleText.setText(StringResources.xin_xi_ling_sheng);

		Switch callSwitch = (Switch) findViewByIdTyped(ViewIds.call_notice);
		callSwitch.setChecked(SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_CALL_NOTIFICATION", true));
		callSwitch.setOnCheckedChangeListener(new CallNotifyListener(this));

		Switch messageSwitch = (Switch) findViewByIdTyped(ViewIds.new_msg_notice);
		messageSwitch.setChecked(SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_NEW_MESSAGE_NOTIFICATION", true));
		messageSwitch.setOnCheckedChangeListener(new NewMessageNotifyListener(this));

		findViewById(ViewIds.msg_ringtone).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(StringResources.she_zhi_duan_xin_ling_y));
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
				RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION));
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			try {
				RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, uri);
				showToastById(StringResources.xin_xi_ling_yin_she_zcg);
			} catch (Exception e) {
				showToastById(StringResources.xin_xi_ling_yin_she_zsb);
			}
		}
	}
}
