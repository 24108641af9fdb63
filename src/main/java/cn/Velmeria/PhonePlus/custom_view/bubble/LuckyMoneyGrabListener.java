/*
 * Click handler that asks the service to grab the red packet of a lucky-money message. It acts
 * only when the click is not voice-limited and the resource ID is valid. It shows a progress
 * loading dialog on the bubble's activity, then sends the grab request with the bubble's local
 * user ID, the logged-in master user's ID and the packet's red ID.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.model.LuckyMoney;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

class LuckyMoneyGrabListener extends ExtendOnClickListener {
	
	final LuckyMoney message;
	final BubbleLuckyMoney bubble;
	
	LuckyMoneyGrabListener(BubbleLuckyMoney bubble, LuckyMoney message) {
		this.bubble = bubble;
		this.message = message;
	}
	
	@Override
	public void  onClick(boolean validResId, boolean isSendTo, boolean isVoiceOperateLimited, View dialogView) {
		if(!isVoiceOperateLimited && validResId) {
			// The cast on the following line requires the bubble's context to be a BaseActivity;
			// any other context throws ClassCastException.
			int user_id = LoginSession.getInstance().getMasterInfo().getUserId();
			((BaseActivity)bubble.getContext()).showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources._null);
			ServiceHelper.getInstance().grabRedPacket(bubble.mLocalUserId, user_id, message.getRedId());
		}
	}
}
