package cn.Velmeria.PhonePlus.service.data;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import cn.Velmeria.PhonePlus.model.CallInfo;

/**
 * What the screens read from and ask of the push process through PNDataService: connection and
 * network state, sequence numbers and signatures, the chat room and the call in progress.
 */
public interface PNDataInterface extends IInterface {

    // 连接与网络
    void init() throws RemoteException;
    void setOnline(boolean online) throws RemoteException;
    void release() throws RemoteException;
    boolean isConnected() throws RemoteException;
    boolean isOnline() throws RemoteException;
    boolean isLoggedIn() throws RemoteException;
    boolean isRunning() throws RemoteException;
    void refresh() throws RemoteException;
    void refreshSession() throws RemoteException;
    int getLoginState() throws RemoteException;
    int getNetworkType() throws RemoteException;
    int getNetworkState() throws RemoteException;
    int getConnectionState() throws RemoteException;
    int getLevel() throws RemoteException;
    int getState() throws RemoteException;
    boolean isNetworkAvailable() throws RemoteException;
    boolean isAvailable() throws RemoteException;

    // 会话、序号、签名、服务器时间与配置
    int getType() throws RemoteException;
    int nextSeqId() throws RemoteException;
    int generateSmsId() throws RemoteException;
    String getValue(String str) throws RemoteException;
    long getTimestamp() throws RemoteException;
    String getToken() throws RemoteException;
    String getUpdateConfig() throws RemoteException;
    String getVersionConfig() throws RemoteException;
    String getAttribution(String number) throws RemoteException;
    String getSetting(String number) throws RemoteException;
    String getPreference(String number) throws RemoteException;
    Location getLocation(boolean request) throws RemoteException;
    void clearSecretSession() throws RemoteException;
    boolean setMuted(boolean muted) throws RemoteException;
    boolean isMuted() throws RemoteException;

    // 聊天室
    boolean isReady() throws RemoteException;
    boolean isInChatroom() throws RemoteException;
    boolean isInRoom() throws RemoteException;
    int getUnreadCount() throws RemoteException;
    int getGroupId() throws RemoteException;
    int getCount() throws RemoteException;
    int getRoomId() throws RemoteException;
    int getSubId() throws RemoteException;
    int getVersion() throws RemoteException;
    String getRoomName() throws RemoteException;
    String getAccountName() throws RemoteException;
    void pause() throws RemoteException;
    boolean isSpeakerOn() throws RemoteException;
    boolean setSpeakerOn(boolean on) throws RemoteException;
    boolean isMicMuted() throws RemoteException;
    boolean setMicMuted(boolean muted) throws RemoteException;

    // 通话
    boolean isSupported() throws RemoteException;
    boolean isInCall() throws RemoteException;
    boolean isCallActive() throws RemoteException;
    CallInfo getCurrentCall() throws RemoteException;
    int getPriority() throws RemoteException;
    void clear() throws RemoteException;
    void resume() throws RemoteException;
    void save() throws RemoteException;
    void load() throws RemoteException;
    void setAccount(String audioMode) throws RemoteException;
    boolean isHandsFree() throws RemoteException;
    boolean setHandsFree(boolean on) throws RemoteException;
    boolean isPaEnabled() throws RemoteException;
}
