/*
 * Click handler for a traceless bubble. It briefly swaps the bubble text for a hint string, then
 * posts a runnable that restores other text after 2000 ms on the view's handler. Direction 1 uses
 * the right holder, adds top padding and restores with TracelessSendTipRunnable; every other
 * direction uses the left holder and TracelessLookTipRunnable.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

class TracelessClickListener extends ExtendOnClickListener {
	
	/**
	 * Assigned after construction, and it must be set before any click.
	 */
	PNMessage message;
	final BubbleTracelessBase base;
	
	TracelessClickListener(BubbleTracelessBase base) {
		this.base = base;
	}
	
	@Override
	public void onClick(boolean validResId, boolean isSendTo, boolean isVoiceOperateLimited, View dialogView) {
		// Nothing happens when the click is voice-limited, when the read state is 1, or when the
		// state is 3 or 7.
		if (!isVoiceOperateLimited && message.getState() != 3 && message.getReadState() != 1 && message.getState() != 7) {
			if (message.getDirection() == 1) {
				base.mRightTracelessRl.contentText.setText(StringResources.an_zhu_cai_neng_cha_kan);
				// The 7.5 dp top padding added here is reset to 0 by TracelessSendTipRunnable when
				// the delay ends.
				base.mRightTracelessRl.contentText.setPadding(0, DeviceUtil.dpToPx(base.getContext(), 7.5f), 0, 0);
				base.getHandler().postDelayed(new TracelessSendTipRunnable(this), 2000);
			} else {
				base.mLeftTracelessRl.contentText.setText(StringResources.an_zhu_cai_neng_cha_kan);
				base.getHandler().postDelayed(new TracelessLookTipRunnable(this), 2000);
			}
		}
	}
}
