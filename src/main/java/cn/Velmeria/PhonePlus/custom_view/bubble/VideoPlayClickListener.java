/*
 * Play-button handler for a video bubble. It refuses with a toast while a VoIP call is busy, and a
 * RemoteException or missing resource in that check is only logged. Otherwise it opens
 * VideoPreviewAct with the small and large paths and URLs. Before opening, messages with direction
 * 0 and a state other than 3 get a receipt sent and the left bubble's unread marker hidden.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.res.Resources;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.message.VideoPreviewAct;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.CallStateUtils;

class VideoPlayClickListener extends ExtendOnClickListener {

	final BubbleVideo bubble;
	final PNMessage message;

	VideoPlayClickListener(BubbleVideo video, PNMessage message) {
		this.bubble = video;
		this.message = message;
	}

	@Override
	public void onClick(boolean validResId, boolean isSendTo, boolean isVoiceOperateLimited, View dialogView) {

		try {
			if (ServiceHelper.getInstance().getDataService() != null && CallStateUtils.isVoipBusy()) {
				Toast.makeText(bubble.getContext(), StringResources.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		if (message.getDirection() == 0 && message.getState() != 3) {
			// SMS type 2 goes through postTask with the group ID and SMS ID; every other type
			// calls sendSmsReceipt with the int ID, sequence ID and SMS ID.
			if (message.getSmsType() == 2) {
				ServiceHelper.getInstance().postTask(message.getGroupId(), message.getSmsId());
			} else {
				ServiceHelper.getInstance().sendSmsReceipt(message.getIntId(), message.getSeqId(), message.getSmsId());
			}
			// The marker is hidden only in this branch, so messages with another direction or
			// state 3 leave it untouched.
			bubble.mBubbleLeft.voiceUnread.setVisibility(View.GONE);
		}
		VideoPreviewAct.launch(bubble.getContext(), message.getSmallFilePath(), message.getSmallFileUrl(), message.getLargeFilePath(), message.getLargeFileUrl());
	}
}
