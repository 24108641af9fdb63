/*
 * Contract for call progress events keyed by call id, plus two events for the VoIP link itself
 * going up or down.
 */
package cn.Velmeria.PhonePlus.service;

/**
 * Receives call progress events. Implementations must also provide onVoipDisconnected and
 * onVoipConnected.
 */
public interface CallEventListener {
    public void onCallFailed(final String callId, final int errorCode);

    public void onCallReleased(final String callId);

    public void onCallCancelled();

    public void onCallConnected(final String callId);

    public void onCallAnswered(final String callId);

    public void onCallStateChanged(final int seconds);

    public void onCallRinging(final String callId);

    /**
     * Delivers the call's VoipCallInfo together with the id of the call it belongs to.
     */
    public void onCallInfoReady(final VoipCallInfo callInfo, final String callId);

    public void onVoipDisconnected();

    public void onVoipConnected();
}
