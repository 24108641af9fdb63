package cn.Velmeria.PhonePlus.service;

/**
 * Receives call progress events. Implementations must also provide ensureLayoutInflated and
 * initVoiceStatusBar.
 */
public interface CallEventListener {
    public void onCallFailed(final String s, final int n);

    public void onCallReleased(final String s);

    public void onCallCancelled();

    public void onCallConnected(final String s);

    public void onCallAnswered(final String s);

    public void onCallStateChanged(final int n);

    public void onCallRinging(final String s);

    public void onCallInfoReady(final VoipCallInfo callInfo, final String s);

    public void ensureLayoutInflated();

    public void initVoiceStatusBar();
}
