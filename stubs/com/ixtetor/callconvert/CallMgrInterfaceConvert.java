// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.callconvert;

import com.ixtetor.jni.CallUnit;
import com.ixtetor.jni.PCPInterface;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The engine's call manager. Answers come on its own thread through the delegate set by
 * setCallDelegate. No other party can be reached, so an outgoing call rings until it is hung up.
 */
public class CallMgrInterfaceConvert {
	private static final CallMgrInterfaceConvert instance = new CallMgrInterfaceConvert();

	private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "pcp-call");
		t.setDaemon(true);
		return t;
	});
	private CallbackInterface callback;
	private int callType;

	public static CallMgrInterfaceConvert getInstance() {
		return instance;
	}

	public void setCallDelegate(PCPInterface pcpInterface, CallbackInterface callback) {
		this.callback = callback;
	}

	public void callOut(final int callType, final List<CallUnit> units) {
		this.callType = callType;
		thread.execute(new Runnable() {
			@Override
			public void run() {
				for (CallUnit unit : units) {
					callback.onNewCallUnit(unit);
				}
				callback.onCallOut(units.get(0).getUserID(), 0);
			}
		});
	}

	/**
	 * No call ever comes in, so there is nothing to answer.
	 */
	public void callAnswer() {
	}

	public void callHangUp() {
		thread.execute(new Runnable() {
			@Override
			public void run() {
				callback.onCallEnd(0);
			}
		});
	}

	public void callCleanUp() {
		thread.execute(new Runnable() {
			@Override
			public void run() {
				callback.onCallCleanUpDone();
			}
		});
	}

	public int getCallType() {
		return callType;
	}

	/**
	 * Tells the other parties of an interruption; there are none.
	 */
	public void selfInterrupted(int state) {
	}

	/**
	 * Asks for a call announced by push while the app was away; there is none.
	 */
	public void getAPNSCallInfo() {
	}

	/**
	 * Audio channel settings for the native voice path, which the stand-in does not have.
	 */
	public void setJoinChannelParam(int channelType, int channelMode, int channelId, int channelFlag) {
	}
}
