/*
 * Keeps the state of a single call in static fields around one shared CallInfo. State-change
 * methods update it under a lock and then post message 1000024 with a parcelable snapshot, unless
 * global do-not-disturb applies. startCall and onCallRinging start a 900 ms timer, and its task
 * updates the duration and enforces ring timeouts. endCall posts state 0, resets the info, the
 * timeouts and both flags, then runs the caller's release. Ring tones play through a RingPlayer
 * that is replaced on each showCallNotification.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import cn.Velmeria.PhonePlus.Activity.MiscResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.Releasable;
import cn.Velmeria.PhonePlus.model.CallInfo;
import cn.Velmeria.PhonePlus.service.BootService;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.push.api.CallApi;
import cn.velmeria.phoneplus.audioadapter.model.RingPlayer;

import java.util.Timer;

public class CallStateManager {

	/**
	 * Guards callInfo and the two flags in the synchronized methods.
	 */
	private static final Object lock = new Object();
	
	/**
	 * Reused across calls and cleared by endCall; CallStateTimerTask reads it directly.
	 */
	final static CallInfo callInfo = new CallInfo();
	
	private static Timer              timer                         = null;
	private static CallStateTimerTask timerTask                     = null;
	private static boolean            interruptEnabled              = false;
	private static boolean            ringEnabled                   = false;
	private static int callType = 0;
    private static RingPlayer ringPlayer;
	
	/**
	 * CallStateTimerTask reads this value. endCall restores it to 55000, so setRingTimeout lasts
	 * one call only.
	 */
	static long ringTimeout  = 55000;
	/**
	 * How long endCall waits before resetting when an error code is set; endCall restores it to
	 * 2000.
	 */
	private static long stateTimeout = 2000;
	
	/**
	 * When set, isCallInProgress reports true whatever the state is.
	 */
	private static boolean muted = false;

	public static void setStateTimeout(long value) {
		stateTimeout = value;
	}
	
	public static void setRingTimeout(long timeout) {
		ringTimeout = timeout;
	}
	
	public static boolean isInterruptEnabled() {
		synchronized (lock) {
			return interruptEnabled;
		}
	}
	
	/**
	 * The flag changes only when CallApi reports success. Otherwise the old value stays and false
	 * is returned.
	 */
	public static boolean trySetInterruptEnabled(boolean enable) {
		synchronized (lock) {
			if (CallApi.setSpeaker(enable)) {
				interruptEnabled = enable;
				return true;
			} else {
				return false;
			}
		}
	}
	
	public static boolean isRingEnabled() {
		synchronized (lock) {
			return ringEnabled;
		}
	}
	
	public static boolean trySetRingEnabled(boolean enable) {
		synchronized (lock) {
			// As with the interrupt flag, ringEnabled changes only when CallApi.pauseMic returns
			// true.
			if (CallApi.pauseMic(enable)) {
				ringEnabled = enable;
				return true;
			} else {
				return false;
			}
		}
	}
	
	public static void startTimer() {
		// The old timer is stopped first, so only one task ticks. The first tick comes after 900
		// ms, then one every 900 ms.
		stopTimers();
		timer = new Timer();
		timerTask = new CallStateTimerTask();
		timer.schedule(timerTask, 900, 900);
	}
	
	private static void stopTimers() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			// Timer.cancel ends the timer's thread, so a fresh Timer is needed on each start.
			timer.cancel();
			timer = null;
		}
	}
	
	public static void startCall(int callType) {
		synchronized (lock) {
			// The call type is set before any notify, so isNoDisturbing checks the new type. For
			// example, a nonzero type never counts as do-not-disturb.
			callInfo.setCallType(callType);
			callInfo.setStartTime(System.currentTimeMillis());
			callInfo.setDuration(0L);
			callInfo.setState((byte) 7);
			// BootService receives the info while it is in state 7, before either update is
			// posted.
			BootService.startCall(callInfo);
			notifyCallInfo();
			
			callInfo.setState((byte) 2);
			notifyCallInfo();
			// Under do-not-disturb the call is hung up and no timer starts, so no timeouts or
			// durations run.
			if (isNoDisturbing()) {
				CallApi.hangUp();
			} else {
				startTimer();
			}
		}
	}
	
	public static void dispatchCallInfo(CallInfoListener callback) {
		if (callback != null) {
			synchronized (lock) {
				// The listener gets the live shared object and runs while the lock is held.
				callback.onCallInfo(callInfo);				
			}
		}
	}

	public static void onCallRinging() {
		synchronized (lock) {
			// Resetting the start time makes the timer measure the ring timeout from this moment.
			callInfo.setStartTime(System.currentTimeMillis());
			callInfo.setDuration(0L);
			callInfo.setState((byte) 1);
			notifyCallInfo();
			startTimer();
		}
	}
	
	public static void onCallEnded() {
		synchronized (lock) {
			// The timer task updates the duration in state 3, counted from the start time reset
			// here.
			callInfo.setStartTime(System.currentTimeMillis());
			callInfo.setDuration(0L);
			callInfo.setState((byte) 6);
			notifyCallInfo();
			callInfo.setState((byte) 3);
			notifyCallInfo();
		}
	}
	
	public static void onCallDeclined() {
		synchronized (lock) {
			callInfo.setEndTime(System.currentTimeMillis());
			// State 4 stays positive, so isCallInProgress still reports true, but isInCall does
			// not.
			callInfo.setState((byte) 4);
			notifyCallInfo();
		}
	}
		
	public static void onCallFailed(int errorCode) {
		synchronized (lock) {
			callInfo.setState((byte) -1);
			// A nonzero error code makes endCall later wait stateTimeout before resetting.
			callInfo.setErrorCode(errorCode);
			notifyCallInfo();
		}
	}
	
	static void notifyCallInfo() {
		// Do-not-disturb drops the whole update, not just the sound.
		if (!isNoDisturbing()) { // 是否为全局免打扰模式
			Bundle bundle = new Bundle();
			bundle.putParcelable("KEY_CALL_INFO", callInfo.toParcelable());
			PushManager.getInstance().sendMessage(1000024, bundle);
		}
	}
	
	public static void endCall(Releasable release) {
		synchronized (lock) {
			// The sleep runs inside the lock, so other locked calls wait too. For example, error 7
			// with the default timeout holds them for 2000 ms. An interrupt is only logged, and
			// the reset goes on.
			if(callInfo.getErrorCode() != 0 && stateTimeout > 0) {
				try {
					Thread.sleep(stateTimeout);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			stopTimers();
			ringTimeout = 55000;
			stateTimeout = 2000;
			// State 0 with error 0 is posted before reset, so listeners get a final idle update.
			callInfo.setState((byte) 0);
			callInfo.setErrorCode(0);
			notifyCallInfo();
			
			callInfo.reset();
			interruptEnabled = false;
			ringEnabled = false;
			if (release != null) {
				release.release();
			}
		}
	}
	
	public static CallInfo getCallInfo() {
		synchronized (lock) {
			// Returns the shared instance itself; the lock covers only this read.
			return callInfo;
		}
	}
	
	public static boolean isCallIdle() {
		TelephonyManager phoneStateManager = (TelephonyManager)PNApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
		// A missing TelephonyManager counts as idle.
		return phoneStateManager == null || phoneStateManager.getCallState() == TelephonyManager.CALL_STATE_IDLE;
	}
	
	public static boolean isCallInProgress() {
		byte state = callInfo.getState();
		return muted || state > 0;
	}
	
	public static boolean isInCall() {
		byte state = callInfo.getState();
		return state > 0 && state != 4;
	}
	
	public static void showCallNotification(String content, int callType, boolean isBusy) {
		CallStateManager.callType = callType;
		// Any previous player is stopped and released first. Type 0 and unknown types map to
		// resource 0, for example type 10 maps to ring_interrupt.
		cancelCallNotification();
		
		int resId;
		switch (callType) {
		case 0:
			resId = 0;
			break;
		case 1:
			resId = MiscResources.ring_sun;
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 10:
			resId = MiscResources.ring_interrupt;  
			break;
		case 7:
			resId = MiscResources.callservice_failed;
			break;
		case 8:
			resId = MiscResources.callservice_wait;
			break;
		case 9:
			resId = MiscResources.ring_sun;
			break;
		default:
			resId = 0;
		}
		
		ringPlayer = new RingPlayer(
				PNApplication.getAppContext(), 
				AudioManager.STREAM_MUSIC, 
				PushManager.getInstance().getChannel());
		ringPlayer.play(resId, isBusy);
	}
	
	public static void cancelCallNotification() {
		// Calling this again after the player is cleared does nothing.
		if (ringPlayer != null) {
			ringPlayer.stop();
			ringPlayer.release();
			ringPlayer = null;
		}
	}

	/**
	 * 是否为全局免打扰模式
	 */
	public static boolean isNoDisturbing(){
		// Read from secondary prefs on each call, with false as the default.
		boolean isN = SharedPrefsFactory.getInstance().getSecondaryPrefs().getBoolean("SDKEY_IS_NO_DISTURBING_MODEL",
				false);
		// The global setting applies only when both call type and user id are 0.
		boolean isNoDisturbing = (callInfo.getCallType() == 0 && callInfo.getUserId() == 0
				&& isN);
		return isNoDisturbing;
	}
	
	public static boolean isMuted(){
		return muted;
	}
	
	public static void setMuted(boolean mute){
		muted = mute;
	}
}
