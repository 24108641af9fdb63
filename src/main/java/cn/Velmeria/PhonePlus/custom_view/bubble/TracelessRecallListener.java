/*
 * Click handler that offers to recall a traceless message. Messages of SMS type 2 are skipped. For
 * other types, valid, sent, non-voice-limited clicks get a confirm dialog that cannot be dismissed
 * by cancel. Its positive button passes this listener to RecallConfirmListener, whose runnable
 * reads the message from here.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.app.AlertDialog;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.model.PNMessage;

class TracelessRecallListener extends ExtendOnClickListener {
	
	/**
	 * Read later by RecallRunnable through RecallConfirmListener, so it must be set before the
	 * dialog is confirmed.
	 */
	PNMessage message;
	final BubbleTracelessBase base;
	
	TracelessRecallListener(BubbleTracelessBase base) {
		this.base = base;
	}
	
	@Override
	public void onClick(boolean validResId, boolean isSendTo, boolean isVoiceOperateLimited, View dialogView) {
		if (message.getSmsType() == 2) {
			return;
		}
		if (!isVoiceOperateLimited && validResId && isSendTo) {
			AlertDialog.Builder builder = new AlertDialog.Builder(base.getContext());
			builder.setTitle(StringResources.hui_shou);
			builder.setMessage(base.getContext().getString(StringResources.xin_xi_hui_shou_hou_gtwhxx));
			builder.setPositiveButton(StringResources.que_ding, new RecallConfirmListener(this));
			builder.setNegativeButton(StringResources.qu_xiao, null);
			builder.setCancelable(false);
			builder.show();
		}
	}
}
