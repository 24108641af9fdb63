/*
 * Click handler that opens an over-length text message's large file in TextAct, unless the click
 * is voice-limited.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.TextAct;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.model.PNMessage;

class OverLengthTextClickListener extends ExtendOnClickListener {
	
	/**
	 * Not final and not set by the constructor, so it must be assigned before any click, or
	 * onClick throws NullPointerException.
	 */
	PNMessage message;
	final BubbleOverLengthText bubble;
	
	OverLengthTextClickListener(BubbleOverLengthText bubble) {
		this.bubble = bubble;
	}
	
	@Override
	public void  onClick(boolean validResId, boolean isSendTo, boolean isVoiceOperateLimited, View dialogView) {
		//长文本
		if (!isVoiceOperateLimited) {
			TextAct.openFile(bubble.getContext(), message.getLargeFilePath());
		}
	}
}
