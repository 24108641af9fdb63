/*
 * Shows one switch for call-back mode, initialised from the current user's SDKEY_USE_CALL_BACK
 * preference, which reads as false when unset. Changes to the switch are handled by
 * CallLandCheckedListener.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.Switch;
import cn.Velmeria.PhonePlus.service.data.provider.SharedPrefsProvider;

public class CallLandSettingAct extends BaseActivity {
	
	private Switch callbackSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_callland_setting);
		getHeader().titleText.setText(StringResources.tong_hua_she_zhi);
		
		callbackSwitch = (Switch) findViewById(ViewIds.callland_setting_switch);
		// The saved value is applied before the listener is attached, so this initial setChecked
		// does not reach CallLandCheckedListener.
		boolean useCallBack = SharedPrefsProvider.getCurrentUserPrefs().getBoolean("SDKEY_USE_CALL_BACK", false);
		callbackSwitch.setChecked(useCallBack);
		callbackSwitch.setOnCheckedChangeListener(new CallLandCheckedListener(this));
	}
	
	public static void start(Context context) {
		context.startActivity(new Intent(context, CallLandSettingAct.class));
	}

}
