/*
 * Tick of the CallStateManager timer, run every 900 ms. For a positive state it measures the ms
 * since the call's start time. In state 2 it hangs up after the ring timeout. States 1 and 2 then
 * either redial or fail with error 7 once the timeout scaled by retries has passed. States 1, 2
 * and 3 get their duration updated, and every tick in a positive state posts an update.
 */
package cn.Velmeria.PhonePlus.service.push;

import cn.Velmeria.PhonePlus.service.push.api.CallApi;

import java.util.TimerTask;

class CallStateTimerTask extends TimerTask {

	@Override
	public void run() {
		// Idle, failed and other non-positive states are skipped.
		if (CallStateManager.callInfo.getState() > 0) {
			long currTime = System.currentTimeMillis();
			// Despite its name, this value is in milliseconds.
			long callSeconds = currTime - CallStateManager.callInfo.getStartTime();
			
			switch (CallStateManager.callInfo.getState()) {
			case 2:
				if (callSeconds >= CallStateManager.ringTimeout) {
					CallApi.hangUp();
				}
				// falls through
			case 1:
				// The limit grows with retries. With the default 55000 and a retry count of 1, the
				// threshold is 110000 ms.
				if (callSeconds >= CallStateManager.ringTimeout * (CallStateManager.callInfo.getRetryCount() + 1)) {
					if (CallStateManager.callInfo.canRedial("StateTimerTask")) {
						CallApi.callOutTo(CallStateManager.callInfo.getCallType(), CallStateManager.callInfo.getUserId());
						// A redial skips the duration update, but the update below is still
						// posted.
						break;
					}
					// A nonzero error code makes endCall wait stateTimeout before resetting.
					CallStateManager.callInfo.setState((byte) -1);
					CallStateManager.callInfo.setErrorCode(7);
					// User 10000 gives notification type 7, and any other user gives 10.
					CallStateManager.showCallNotification("time out thread !!! ", CallStateManager.callInfo.getUserId() != 10000 ? 10 : 7, false);
					CallApi.hangUp();
				}
				// falls through
			case 3:
				// States 1, 2 and 3 all reach this, so the duration is the elapsed ms.
				CallStateManager.callInfo.setDuration(callSeconds);
				break;
			default:
				break;
			}
			CallStateManager.notifyCallInfo();
		}
	}

}
