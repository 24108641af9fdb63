/*
 * Binds a countdown voice message into a chat bubble. On the left side, the icon, text and
 * countdown visibility depend on the message's state and read state; on the right side they depend
 * only on state. A long press on a message that is not in state 3 or 7 and not read does three
 * things: it adds this cell to the shared TracelessTimerManager, opens TracelessVoiceDetailAct
 * with the message, and starts playback through VoicePlayManager. The listener callbacks start and
 * onProgress then update the countdown text, but only while this cell is bound to that same
 * message object. Resend hands a state -1 message to a thread-pool task unless the data service
 * reports it is disconnected.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.message.TracelessVoiceDetailAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.VoicePlayManager;
import cn.Velmeria.PhonePlus.utils.CallStateUtils;

/**
 * 无痕语音消息气泡绑定cell
 * 
 */
public class BubbleTracelessVoice extends BubbleTracelessBase implements TracelessTimerManager.TracelessTimerListener {



	/**
	 * Delegates with a null BubbleStyle.
	 */
	public BubbleTracelessVoice(Context context) {
		this(context,null);
	}

	public BubbleTracelessVoice(Context context, BubbleStyle bubbleStyle) {
		super(context,bubbleStyle);

	}

	@Override
	protected void onLeftViewRefresh(View convertView, PNMessage message) {
		// The checks run in order, so state 7 wins over read state. A message with state 7 and
		// read state 1 shows yi_hui_shou, not the destroyed text.
		if (message.getState() == 7) {
			setLeftTracelessIconAndText(DrawableResources.rec_traceless_voicesms, StringResources.yi_hui_shou);
			mLeftTracelessRl.timeText.setVisibility(View.GONE);
		}else if (message.getReadState() == 1) {
			//无痕消息被使用者阅读后隐藏图片显示已销毁
			mLeftTracelessRl.timeText.setVisibility(View.GONE);
			setLeftTracelessIconAndText(DrawableResources.rec_traceless_voicesms, StringResources.traceless_have_destory);
		}else {
			// If the timer manager already reports this message as playing, the cell adds itself
			// again. That way a cell rebound to a running countdown receives the ongoing progress
			// instead of the full time from getTime.
			mLeftTracelessRl.timeText.setVisibility(View.VISIBLE);
			if (TracelessTimerManager.getInstance().isPlay(message)) {
				TracelessTimerManager.getInstance().add(this, message, true);
			}else {
				mLeftTracelessRl.timeText.setText(String.valueOf(message.getTime()));
			}
			setLeftTracelessIconAndText(DrawableResources.rec_unread_traceless_voicesms, StringResources.traceless_presss_to_look);
		}
		// The base refresh runs after the state-specific icon and text are set.
		super.onLeftViewRefresh(convertView, message);
	}

	@Override
	protected void onRightViewRefresh(View convertView, PNMessage message) {
		// On the sending side, only state 3 shows the destroyed text. Any other state shows the
		// send tip.
		if (message.getState() == 3) {
			setRightTracelessIconAndText(DrawableResources.send_traceless_voicesms_read, StringResources.traceless_have_destory);
		}else {
			setRightTracelessIconAndText(DrawableResources.send_traceless_voicesms, StringResources.traceless_send_tip);
		}

		super.onRightViewRefresh(convertView, message);
	}

	@Override
	protected boolean onItemLongClick(View view, PNMessage msg) {
		// Stays false only when the busy-call check returns early. Otherwise the base handler's
		// result is returned.
		boolean isLongClicked =  false;
		// The event is recorded before the busy check, so it is logged even when opening is then
		// refused.
		if (msg.getDirection() == 1) {
			PNApplication.recordEvent("102", "查看无痕信息-自己");
		}
		try {
			// The busy check is skipped when the data service is null. A RemoteException or
			// NotFoundException is printed and falls through to opening the message.
			if (ServiceHelper.getInstance().getDataService() != null &&CallStateUtils.isVoipBusy()) {
				Toast.makeText(getContext(), StringResources.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
				return isLongClicked;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		// These are the same three conditions that choose the unread icon in onLeftViewRefresh. A
		// message in state 3 or 7, or with read state 1, only reaches the base handler.
		if (msg.getState() != 3 && msg.getReadState() != 1 && msg.getState() != 7) {
			// The cell joins the timer before the detail screen opens and playback starts.
			TracelessTimerManager.getInstance().add(this, msg, true);
			Intent intent = new Intent();
			intent.setClass(getContext(), TracelessVoiceDetailAct.class);
			Bundle bundle = new Bundle();
			// The detail screen reads the message under the key "KEY_ASSIST".
			bundle.putSerializable("KEY_ASSIST", msg);
			intent.putExtras(bundle);
			getContext().startActivity(intent);
			// TracelessVoiceCallback is given this cell for the playback that starts here.
			VoicePlayManager.getInstance().play(msg.getVoiceFilePath(), new TracelessVoiceCallback(this));
		}
		// The base long-click runs whether or not the message was opened.
		isLongClicked = super.onItemLongClick(view, msg);
		return isLongClicked;
	}

	@Override
	public void start(PNMessage message) {
		// Uses identity, not equals. Callbacks for any message object other than the one currently
		// bound are ignored, so a reused cell never shows another message's countdown.
		if (message == getPnMessage()) {
			mLeftTracelessRl.timeText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The end of the countdown changes nothing in this cell.
	 */
	@Override
	public void onEnd(PNMessage message) {
	}

	@Override
	public void onProgress(PNMessage message, int progress) {
		// Progress is written as a plain integer; for example, 5 shows "5".
		if (message == getPnMessage()) {
			mLeftTracelessRl.timeText.setText(String.valueOf(progress));
		}
	}

	/**
	 * Both setters only forward to the base implementation.
	 */
	@Override
	protected void setRightTracelessIconAndText(int bgResId, int textResId) {
		super.setRightTracelessIconAndText( bgResId, textResId);
	}
	
	@Override
	protected void setLeftTracelessIconAndText(int bgResId, int textResId) {
		super.setLeftTracelessIconAndText(bgResId, textResId);
	}

	@Override
	protected void resend(PNMessage msg) {
		// Only state -1 is resent. If the service exists and reports not connected, nothing
		// happens. If it is null or isConnected throws, the task is still submitted.
		if (msg.getState() == -1) {
			try {
				if (ServiceHelper.getInstance().getDataService() != null && !ServiceHelper.getInstance().getDataService().isConnected()) {
					return;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			// Sending runs on the thread pool, off the caller's thread.
			ThreadPoolManager.getInstance().submitTask(new TracelessVoiceSendRunnable(this, msg));
		}
	}

}
