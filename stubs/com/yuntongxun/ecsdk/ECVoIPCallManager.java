// Stand-in for com.yuntongxun.ecsdk.ECVoIPCallManager of the yuntongxun VoIP SDK (not on Maven
// Central). A call it places reports proceeding, alerting and answered, and released once the app
// releases it; the events arrive on the main thread, as the SDK's do.
package com.yuntongxun.ecsdk;

public class ECVoIPCallManager {
    public enum CallType {
        DIRECT
    }

    public enum ECCallState {
        ECCALL_PROCEEDING, ECCALL_ALERTING, ECCALL_ANSWERED, ECCALL_FAILED, ECCALL_RELEASED
    }

    public static class VoIPCall {
        public String callId;
        public ECCallState callState;
        public int reason;
    }

    public interface OnVoIPListener {
        void onCallEvents(VoIPCall call);

        void onDtmfReceived(String callId, char dtmf);

        void onSwitchCallMediaTypeRequest(String callId, CallType type);

        void onSwitchCallMediaTypeResponse(String callId, CallType type);

        void onVideoRatioChanged(VideoRatio ratio);
    }

    private OnVoIPListener listener;
    private int callCount;

    public void setOnVoIPCallListener(OnVoIPListener listener) {
        this.listener = listener;
    }

    /** Returns the new call's id. */
    public String makeCall(CallType type, String number) {
        String callId = String.valueOf(++callCount);
        report(callId, ECCallState.ECCALL_PROCEEDING);
        report(callId, ECCallState.ECCALL_ALERTING);
        report(callId, ECCallState.ECCALL_ANSWERED);
        return callId;
    }

    public void releaseCall(String callId) {
        report(callId, ECCallState.ECCALL_RELEASED);
    }

    public void sendDTMF(String callId, char dtmf) {
    }

    private void report(String callId, ECCallState state) {
        final VoIPCall call = new VoIPCall();
        call.callId = callId;
        call.callState = state;
        ECDevice.handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCallEvents(call);
                }
            }
        });
    }
}
