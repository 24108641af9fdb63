package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class FinishClickListener extends ExtendOnClickListener {

	final ImageVoiceDetailAct owner;

	FinishClickListener(ImageVoiceDetailAct act) {
		owner = act;
	}

	/**
	 * Closes the detail screen whatever the flags hold.
	 */
	@Override
	public void onClick(boolean flag, boolean flag1, boolean flag2, View view) {
		owner.finish();
	}
}
