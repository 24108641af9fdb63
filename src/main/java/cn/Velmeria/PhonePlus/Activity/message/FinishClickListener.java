/*
 * Closes the owning ImageVoiceDetailAct on any click; the network, online and repeated flags
 * passed by ExtendOnClickListener are ignored.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class FinishClickListener extends ExtendOnClickListener {

	final ImageVoiceDetailAct owner;

	FinishClickListener(ImageVoiceDetailAct act) {
		owner = act;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View view) {
		owner.finish();
	}
}
