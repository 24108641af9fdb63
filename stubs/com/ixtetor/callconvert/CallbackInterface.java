// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.callconvert;

import com.ixtetor.jni.CallUnit;

import java.util.List;

public interface CallbackInterface {
	boolean onPreCallIn();

	void onCallIn();

	void onNewCallUnit(CallUnit unit);

	void onCallOut(int userID, int ret);

	void onPreStartVoice();

	void onTalkBegin();

	void onCallFault(CallUnit unit, int callState, boolean bsRing);

	void onCallEnd(int reason);

	void onCallCleanUpDone();

	boolean onBackgroundMode(CallUnit unit);

	void onWriteCallLog(List<CallUnit> units, int type, int state, int reason);

	void onCallAccept();

	void onCallServiceFault();

	void onCallUnitLeave(CallUnit unit);

	void onCallUnitStateChanged(CallUnit unit);

	void onInviteAnother();

	void onP2PStateChanged(String state);

	void onRingback(CallUnit unit);

	void onUserInterrupted(int reason, int userId);

	void onWaitToTalk();
}
