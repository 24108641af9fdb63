/*
 * Turns a tap on one extra-function button of the message input box into the action for the
 * EMsgExtraFunctions value it was built with. The tap is dropped while the face box is visible. It
 * is also dropped when the box's functionItemClickListener consumes it, or when isTriggered is
 * set. Only then does the switch act. Every branch that opens a screen, except the lucky-money
 * one, casts the box's context to Activity, so the box must be hosted in an Activity.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.app.Activity;
import android.os.RemoteException;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.media.ImageSelectAct;
import cn.Velmeria.PhonePlus.Activity.media.ImageSelectAct.Purpose;
import cn.Velmeria.PhonePlus.Activity.message.EcryptedLetterMessageAct;
import cn.Velmeria.PhonePlus.Activity.message.LocationAct;
import cn.Velmeria.PhonePlus.Activity.message.lucky_money.SendLuckyMoneyAct;
import cn.Velmeria.PhonePlus.Activity.other.SelectVisterCardAct;
import cn.Velmeria.PhonePlus.Activity.other.VideoRecordAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

class EMsgExtraFunctionClickListener extends ExtendOnClickListener {

	public EMsgExtraFunctionClickListener(MessageInputBox inputBox, final EMsgExtraFunctions function, View clickedView) {
		super();
		this.inputBox = inputBox;
		this.function = function;
		this.anchorView = clickedView;
	}

	final MessageInputBox inputBox;

	/**
	 * BLIND_DATE, CALL and GIF have no case in the switch below, so they act only through
	 * functionItemClickListener.
	 */
	private EMsgExtraFunctions function;

	private View anchorView;

	@Override
	public void onClick(boolean isLogin, boolean isNetConnectd, boolean isTriggered, View view) {

		if (inputBox.faceBox.getVisibility() == View.VISIBLE) {
			return;
		}

		// A true return means the external listener handled the tap, so the default action is
		// skipped.
		if (null != inputBox.functionItemClickListener && inputBox.functionItemClickListener.onClick(function, anchorView)) {
			return;
		}

		if (isTriggered) {
			return;
		}

		switch (function) {
		case VOICE:
			// Resets panels, hides the soft keyboard and tells softPadListener about the hide
			// before calling showFaceMode.
			inputBox.resetPanels();
			DeviceUtil.hideSoftInput((Activity) inputBox.getContext());
			if (inputBox.softPadListener != null)
				inputBox.softPadListener.onHide();
			inputBox.showFaceMode();
			break;
		case PHOTO:
			// The flag is set before launching, so further taps on PHOTO, ALBUM or VIDEO start
			// nothing while it stays true.
			if (inputBox.awaitingResult) {
				return;
			}
			inputBox.awaitingResult = true;
			if (inputBox.isSmsMode()) {
				PNApplication.recordEvent("102", "点击普通拍照");
			} else {
				PNApplication.recordEvent("102", "点击无痕拍照");
			}

			// PHOTO and ALBUM share request code 100 and differ only in Purpose.
			ImageSelectAct.launch((Activity) inputBox.getContext(), 100, Purpose.CAMERA);
			break;
		case ALBUM:
			if (inputBox.awaitingResult) {
				return;
			}
			inputBox.awaitingResult = true;
			if (inputBox.isSmsMode()) {
				PNApplication.recordEvent("102", "点击普通相册");
			} else {
				PNApplication.recordEvent("102", "点击无痕相册");
			}
			ImageSelectAct.launch((Activity) inputBox.getContext(), 100, Purpose.ALBUM);
			break;
		case VIDEO:
			if (inputBox.awaitingResult) {
				return;
			}
			inputBox.awaitingResult = true;
			// A user update is requested only when recording starts; a RemoteException from the
			// service is just logged.
			if (VideoRecordAct.startVideoRecord((Activity) inputBox.getContext(), 103)) {
				try {
					ServiceHelper.getInstance().requestUserUpdate();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			break;
		case CARD:
			SelectVisterCardAct.start((Activity) inputBox.getContext(), 101);
			break;
		case LOCATION:
			LocationAct.startForResult((Activity) inputBox.getContext(), true, false, 104);
			break;
		case LUCKY_MONEY:
			SendLuckyMoneyAct.start(inputBox.getContext(), inputBox.sendListener.getMessageType());
			break;
		case WHISPER:
			// Request code 105; the last argument is 1000 in SMS mode and 1001 otherwise.
			EcryptedLetterMessageAct.launch((Activity) inputBox.getContext(), 105, inputBox.smsMode ? 1000 : 1001);
			break;
		case CHATROOM:
			inputBox.sendListener.clearDraft();
			break;
		}
	}
}
