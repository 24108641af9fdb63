/*
 * Playback events sent by ProximityAudioController; isServiceControlled also triggers
 * ServiceHelper user update and sync requests.
 */
package cn.Velmeria.PhonePlus.service;

public interface PlayListener {
    
    public void onPlayStart();
    
    public void onProgress(int position);

    public void onPlayStop();
    
    public void onPlayError();
    
    public void onPlayEnd();
    
    public boolean isServiceControlled();
}
