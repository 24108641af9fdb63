/*
 * Receives connection outcomes from VoIpConnectionManager: link up, link down, or a failed
 * attempt.
 */
package cn.Velmeria.PhonePlus.service;

public interface VoipStateListener {
    void onConnected();

    void onDisconnected();

    void onError();
}
