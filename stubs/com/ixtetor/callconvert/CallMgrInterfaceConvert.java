// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.callconvert;

import com.ixtetor.jni.CallUnit;
import com.ixtetor.jni.PCPJNIInterface;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The engine's call manager, one for each engine (the app's is getInstance()). Answers come on its
 * own thread through the delegate set by setCallDelegate. A call reaches the callee's call manager
 * when the callee is logged in, and rings there; otherwise it rings until it is hung up. Answering
 * starts the talk on both sides, hanging up ends it on both, each told whom the ended call was with.
 */
public class CallMgrInterfaceConvert {
	private static final CallMgrInterfaceConvert instance = new CallMgrInterfaceConvert();

	private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "pcp-call");
		t.setDaemon(true);
		return t;
	});
	private CallbackInterface callback;
	private PCPJNIInterface engine;
	private int callType;
	/** The other side's call manager while a call rings or runs; read and written on this thread. */
	private CallMgrInterfaceConvert other;
	/** The other side's user id in the last call; its unit is reported again as the call is released. */
	private int otherUserId;

	public static CallMgrInterfaceConvert getInstance() {
		return instance;
	}

	public void setCallDelegate(PCPJNIInterface pcpInterface, CallbackInterface callback) {
		this.callback = callback;
		engine = pcpInterface;
		pcpInterface.callManager = this;
	}

	public void callOut(final int callType, final List<CallUnit> units) {
		this.callType = callType;
		engine.findCallee(units.get(0).getUserID(), (callerId, callee) -> thread.execute(new Runnable() {
			@Override
			public void run() {
				for (CallUnit unit : units) {
					callback.onNewCallUnit(unit);
				}
				other = callee;
				otherUserId = units.get(0).getUserID();
				callback.onCallOut(units.get(0).getUserID(), 0);
				if (callee != null) {
					callee.ring(CallMgrInterfaceConvert.this, callType, callerId);
				}
			}
		}));
	}

	/** A call from another user comes in; one who is busy or refuses it ends the caller's call. */
	private void ring(final CallMgrInterfaceConvert caller, final int type, final int callerId) {
		thread.execute(new Runnable() {
			@Override
			public void run() {
				if (other != null || !callback.onPreCallIn()) {
					caller.ended(CallMgrInterfaceConvert.this);
					return;
				}
				other = caller;
				otherUserId = callerId;
				callType = type;
				CallUnit unit = new CallUnit();
				unit.setUserID(callerId);
				callback.onNewCallUnit(unit);
				callback.onCallIn();
			}
		});
	}

	public void callAnswer() {
		thread.execute(new Runnable() {
			@Override
			public void run() {
				if (other != null) {
					other.talk();
					callback.onTalkBegin();
				}
			}
		});
	}

	private void talk() {
		thread.execute(new Runnable() {
			@Override
			public void run() {
				callback.onTalkBegin();
			}
		});
	}

	public void callHangUp() {
		if (engine != null) {
			engine.randomCallEnded();
		}
		thread.execute(new Runnable() {
			@Override
			public void run() {
				if (other != null) {
					other.ended(CallMgrInterfaceConvert.this);
					other = null;
				}
				release();
			}
		});
	}

	/** The other side hung up or refused. */
	private void ended(final CallMgrInterfaceConvert from) {
		thread.execute(new Runnable() {
			@Override
			public void run() {
				if (other == from) {
					other = null;
					release();
				}
			}
		});
	}

	/** The call ends: the other party's unit, then the end. */
	private void release() {
		CallUnit unit = new CallUnit();
		unit.setUserID(otherUserId);
		callback.onNewCallUnit(unit);
		callback.onCallEnd(0);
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
	 * Tells the other parties of an interruption; the stand-in carries no audio to interrupt.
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
