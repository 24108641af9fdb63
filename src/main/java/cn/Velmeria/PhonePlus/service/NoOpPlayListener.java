/*
 * Empty PlayListener that ignores every playback event but reports itself as service-controlled,
 * so ProximityAudioController still requests user updates and syncs from ServiceHelper.
 */
package cn.Velmeria.PhonePlus.service;

/**
 * Listener that does nothing, just stub of {@link PlayListener}
 */
public class NoOpPlayListener implements PlayListener {

    @Override
    public void onPlayStart() {}

    @Override
    public void onPlayStop() {}

    @Override
    public void onProgress(int position) {}

    @Override
    public void onPlayError() {}

    @Override
    public void onPlayEnd() {}

    @Override
    public boolean isServiceControlled() {
        return true;
    }

}
