/*
 * Drives a call through the call engine's callbacks, updating the shared call state in
 * CallStateManager, the push channel's audio mode and the call notification. An incoming call is
 * accepted or refused in onPreCallIn, then onCallIn switches audio, enables interrupts and starts
 * the call. Outgoing progress arrives through onNewCallUnit and onCallOut, which record the user
 * and set ring-back. Failures and ends consult shouldRedial on the shared CallInfo. onCallEnd
 * always requests engine cleanup, and onCallCleanUpDone then either redials the same call type and
 * user or ends the call with a ChatCleanupListener.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.content.Context;
import android.os.Vibrator;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.CallInfo;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.push.CallStateManager;
import cn.Velmeria.PhonePlus.service.push.ChatRoomManager;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.api.CallApi;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.ixtetor.callconvert.CallbackInterface;
import com.ixtetor.jni.CallUnit;

import java.util.List;

public class CallEventListener implements CallbackInterface {
	/**
	 * Played once because the repeat index is -1. Android reads the first value as the delay
	 * before vibrating and the second as the vibration time, both in milliseconds.
	 */
	private long[] vibratePattern = { 200, 200 };

	@Override
	public boolean onPreCallIn() {
		// Refuses the incoming call while a chat room runs or another call is not idle. Otherwise
		// the call info state is reset to 0 before accepting.
		if (ChatRoomManager.isRunning() || !CallStateManager.isCallIdle())
			return false;

		CallStateManager.dispatchCallInfo(new CallInfoResetListener(this));
		return true;
	}

	@Override
	public void onCallIn() {
		PushManager.getInstance().getChannel().setAudioMode("processIncall");
		CallStateManager.trySetInterruptEnabled(true);

		// The notification needs the secondary prefs flag, which defaults to true, and a call type
		// other than 3. The call is started either way.
		if (SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_CALL_NOTIFICATION", true) && CallMgrInterfaceConvert.getInstance().getCallType() != 3) {
			CallStateManager.showCallNotification(
					"onCallIn",
					9,
					true);
		}

		CallStateManager.startCall(CallMgrInterfaceConvert.getInstance()
				.getCallType());
	}

	@Override
	public void onNewCallUnit(CallUnit unit) {
		// Acts only while no user id is recorded (0) or the call is not yet talking, so a unit
		// arriving mid-talk leaves the recorded user alone.
		if (CallStateManager.getCallInfo().getUserId() == 0 || !CallStateManager.getCallInfo().isTalking()) {
			if (unit.getUserID() == 10000) {
				PushManager.getInstance().getChannel().setAudioMode("ringBack");
				if (CallMgrInterfaceConvert.getInstance().getCallType() != 3) {
					CallStateManager.showCallNotification(
							"onNewCallUnit",
							8,
							true);
				}
			}
			// The unit's user id is written into the shared call info even when it is not 10000.
			CallStateManager.dispatchCallInfo(new CallInfoUserListener(this,
					unit));
		}
	}

	@Override
	public void onCallOut(int userID, int ret) {
		// A nonzero ret hangs up and reports a decline. With ret 0 and no talk yet, ring-back and
		// notification 1 are set up unless the recorded user is 10000, and ringing is reported in
		// both cases.
		if (ret != 0) {
			CallMgrInterfaceConvert.getInstance().callHangUp();
			CallStateManager.onCallDeclined();
		} else if (!CallStateManager.getCallInfo().isTalking()) {
			if (CallStateManager.getCallInfo().getUserId() != 10000) {
				PushManager.getInstance().getChannel().setAudioMode("ringBack");
				if (CallMgrInterfaceConvert.getInstance().getCallType() != 3) {
					CallStateManager.showCallNotification(
							"onCallOut",
							1, true);
				}
			}
			CallStateManager.onCallRinging();
		}
	}

	@Override
	public void onPreStartVoice() {
		((Vibrator) PNApplication.getAppContext().getSystemService(
				Context.VIBRATOR_SERVICE)).vibrate(vibratePattern, -1);
	}

	@Override
	public void onTalkBegin() {
		// Talk begin is marked before the notification is cleared and interrupts are disabled.
		// Audio then switches to afterVoice before the channel is told that voice started.
		CallStateManager.getCallInfo().markTalkBegin();
		CallStateManager.cancelCallNotification();
		CallStateManager.trySetInterruptEnabled(false);
		PushManager.getInstance().getChannel().setAudioMode("afterVoice");
		PushManager.getInstance().getChannel().onVoiceStart();
		CallStateManager.onCallEnded();
	}

	@Override
	public void onCallFault(CallUnit unit, int callState, boolean bsRing) {
		// Without a redial, the failure is reported with the unit's exit reason. A non-ongoing
		// notification follows, 7 for user 10000 and otherwise 10, skipped for call type 3.
		if (!CallStateManager.getCallInfo().shouldRedial("onCallFault")) {
			CallStateManager.onCallFailed(unit.getExitReason());
			PushManager.getInstance().getChannel().setAudioMode("ringBack");
			if (CallMgrInterfaceConvert.getInstance().getCallType() != 3) {
				CallStateManager.showCallNotification("onCallFault", (CallStateManager.getCallInfo()
						.getUserId() == 10000) ? 7 : 10, false);
			}
		}
	}

	@Override
	public void onCallEnd(int reason) {
		CallInfo callInfo = CallStateManager.getCallInfo();
		// Both branches request cleanup; only the no-redial branch reports a decline first. The
		// redial choice is made again in onCallCleanUpDone.
		if (!callInfo.shouldRedial("onCallEnd")) {
			CallStateManager.onCallDeclined();
			CallMgrInterfaceConvert.getInstance().callCleanUp();
		} else {
			CallMgrInterfaceConvert.getInstance().callCleanUp();
		}
	}

	@Override
	public void onCallCleanUpDone() {
		CallInfo callInfo = CallStateManager.getCallInfo();
		// A redial reuses the call type and user id stored in the shared call info. Otherwise
		// endCall receives a ChatCleanupListener to reset notification and audio.
		if (callInfo.shouldRedial("onCallCleanUpDone")) {
			CallInfo callInfo1 = CallStateManager.getCallInfo();
			CallApi.callOutTo(callInfo1.getCallType(), callInfo1.getUserId());
		} else {
			CallStateManager.endCall(new ChatCleanupListener(this));
		}
	}

	@Override
	public boolean onBackgroundMode(CallUnit unit) {
		// Returns false for every unit.
		return false;
	}

	@Override
	public void onWriteCallLog(List<CallUnit> units, int type, int state, int reason) {
	}

	@Override
	public void onCallAccept() {
	}

	@Override
	public void onCallServiceFault() {
	}

	@Override
	public void onCallUnitLeave(CallUnit unit) {
	}

	@Override
	public void onCallUnitStateChanged(CallUnit unit) {
	}

	@Override
	public void onInviteAnother() {
	}

	@Override
	public void onP2PStateChanged(String state) {
	}

	@Override
	public void onRingback(CallUnit unit) {
	}

	@Override
	public void onUserInterrupted(int reason, int userId) {
	}

	@Override
	public void onWaitToTalk() {
	}
}
