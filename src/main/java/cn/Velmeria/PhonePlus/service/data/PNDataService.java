package cn.Velmeria.PhonePlus.service.data;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import cn.Velmeria.PhonePlus.model.CallInfo;
import cn.Velmeria.PhonePlus.service.push.CallStateManager;
import cn.Velmeria.PhonePlus.service.push.ChatRoomManager;
import cn.Velmeria.PhonePlus.service.push.ConnectionHelper;
import cn.Velmeria.PhonePlus.service.push.LocationHelper;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.PushTextHelper;

/**
 * Bound service of the push process: answers the screens' PNDataInterface calls from the push
 * state (PushManager, ChatRoomManager, CallStateManager).
 */
public class PNDataService extends Service {

    private final PNDataStub binder = new DataBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    static final class DataBinder extends PNDataStub {
        /** 界面进程是否已连上 */
        private volatile boolean online;

        private static PushManager push() {
            return PushManager.getInstance();
        }

        // 连接与网络
        @Override public void init() { push().updateNetworkType(); }
        @Override public void setOnline(boolean online) { this.online = online; }
        /** The screens let go of the service: the online mark is cleared. */
        @Override public void release() { online = false; }
        @Override public boolean isConnected() { return push().isConnected(); }
        @Override public boolean isOnline() { return online; }
        @Override public boolean isLoggedIn() { return push().isLoggedIn(); }
        @Override public boolean isRunning() { return push().isLoggedIn(); }
        /** Not logged in yet: probe and log in again. */
        @Override public void refresh() { ConnectionHelper.getInstance().startProbe(true, true); }
        @Override public void refreshSession() { refresh(); }
        @Override public int getLoginState() { return push().getLoginState(); }
        @Override public int getNetworkType() { return push().getNetworkType(); }
        @Override public int getNetworkState() { return push().getNetworkType(); }
        @Override public int getConnectionState() { return push().getNetworkType(); }
        @Override public int getLevel() { return push().getNetworkType(); }
        @Override public int getState() { return push().getNetworkType(); }
        @Override public boolean isNetworkAvailable() { return push().getNetworkType() != -1; }
        @Override public boolean isAvailable() { return push().getNetworkType() != -1; }

        // 会话、序号、签名、服务器时间与配置
        @Override public int getType() { return push().getSessionState(); }
        @Override public int nextSeqId() { return push().nextSequence(); }
        @Override public int generateSmsId() { return push().nextSequence(); }
        @Override public String getValue(String str) { return push().sign(str); }
        @Override public long getTimestamp() { return push().getServerTime(); }
        @Override public String getToken() { return push().getLatestConfig(); }
        @Override public String getUpdateConfig() { return push().getLatestConfig(); }
        @Override public String getVersionConfig() { return push().getLatestConfig(); }
        @Override public String getAttribution(String number) { return PushTextHelper.getPhoneArea(number); }
        @Override public String getSetting(String number) { return PushTextHelper.getPhoneArea(number); }
        @Override public String getPreference(String number) { return PushTextHelper.getAreaCodeFromNumber(number); }

        @Override public Location getLocation(boolean useCache) { return LocationHelper.getInstance().getLocation(useCache); }

        @Override public void clearSecretSession() { CallStateManager.cancelCallNotification(); }

        /** 提示音静音 */
        @Override public boolean setMuted(boolean muted) { return CallStateManager.trySetRingEnabled(muted); }

        @Override public boolean isMuted() { return CallStateManager.isRingEnabled(); }

        // 聊天室
        @Override public boolean isReady() { return ChatRoomManager.isRunning(); }
        @Override public boolean isInChatroom() { return ChatRoomManager.isRunning(); }
        @Override public boolean isInRoom() { return ChatRoomManager.isRunning(); }
        @Override public int getUnreadCount() { return ChatRoomManager.getGroupId(); }
        @Override public int getGroupId() { return ChatRoomManager.getGroupId(); }
        @Override public int getCount() { return ChatRoomManager.getRoomId(); }
        @Override public int getRoomId() { return ChatRoomManager.getRoomId(); }
        @Override public int getSubId() { return ChatRoomManager.getRoomId(); }
        @Override public int getVersion() { return ChatRoomManager.getGroupType(); }
        @Override public String getRoomName() { return ChatRoomManager.getRoomName(); }
        @Override public String getAccountName() { return ChatRoomManager.getRoomName(); }
        @Override public void pause() { ChatRoomManager.leaveRoom(); }
        @Override public boolean isSpeakerOn() { return ChatRoomManager.isSpeakerEnabled(); }
        @Override public boolean setSpeakerOn(boolean on) { return ChatRoomManager.applySpeaker(on); }
        @Override public boolean isMicMuted() { return ChatRoomManager.isSilenced(); }
        @Override public boolean setMicMuted(boolean muted) { return ChatRoomManager.applySilence(muted); }
        @Override public boolean isPaEnabled() { return ChatRoomManager.isSpeakerEnabled(); }

        // 通话
        @Override public boolean isSupported() { return CallStateManager.isInCall(); }
        @Override public boolean isInCall() { return CallStateManager.isInCall(); }
        @Override public boolean isCallActive() { return CallStateManager.isCallInProgress(); }
        @Override public CallInfo getCurrentCall() { return CallStateManager.getCallInfo(); }
        @Override public int getPriority() { return CallStateManager.getCallInfo().getUserId(); }
        @Override public void clear() { push().interruptCall(); }
        @Override public void resume() { push().resumeCall(); }
        /** 录音、录像、预览开始: the call's audio is interrupted until load. */
        @Override public void save() { push().interruptCall(); }
        @Override public void load() { push().resumeCall(); }
        @Override public void setAccount(String audioMode) { push().getChannel().setAudioMode(audioMode); }
        @Override public boolean isHandsFree() { return CallStateManager.isInterruptEnabled(); }
        @Override public boolean setHandsFree(boolean on) { return CallStateManager.trySetInterruptEnabled(on); }
    }
}
