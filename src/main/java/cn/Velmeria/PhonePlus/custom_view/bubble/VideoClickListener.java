/*
 * Click handler that opens VideoPreviewAct with the message's small and large file paths and URLs.
 * It first checks for a busy VoIP call, but only when the data service is available. If a call is
 * busy, it shows a short toast and returns without opening.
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

class VideoClickListener extends ExtendOnClickListener {
	
	final BubbleVideo bubble;
	final PNMessage message;
	
	VideoClickListener(BubbleVideo video, PNMessage message) {
		this.bubble = video;
		this.message = message;
	}
	
	@Override
	public void onClick(boolean validResId, boolean isSendTo, boolean isVoiceOperateLimited, View dialogView) {
		
		try {
			// If getDataService returns null, the busy check is skipped and the preview opens.
			if (ServiceHelper.getInstance().getDataService() != null && CallStateUtils.isVoipBusy()) {
				Toast.makeText(bubble.getContext(), StringResources.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		
		VideoPreviewAct.launch(bubble.getContext(), message.getSmallFilePath(), message.getSmallFileUrl(), message.getLargeFilePath(), message.getLargeFileUrl());
	}
}
