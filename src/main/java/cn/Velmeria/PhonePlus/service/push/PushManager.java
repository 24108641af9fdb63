/*
 * Process-wide singleton that owns the native PCP connection and the push client's shared state.
 * connect builds the PCPInterface with one listener per callback type, queues a gateway host
 * lookup on the thread pool and requests server info. After that, stateLock guards pcpInterface
 * for requests, signatures and PES settings. The instance monitor separately guards login state,
 * network type, the message sequence and the server-time base. sendMessage posts to whatever
 * Messenger setMessenger last stored. interruptCall and resumeCall save and restore the channel
 * state around a pause of a chat room or call.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.AndroidRuntimeException;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.VersionManager;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.data.db.MasterInfoTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;
import cn.Velmeria.PhonePlus.service.push.api.ChatRoomApi;
import cn.Velmeria.PhonePlus.service.push.api.SmsApi;
import cn.Velmeria.PhonePlus.service.push.listeners.BlogStateHandler;
import cn.Velmeria.PhonePlus.service.push.listeners.CallEventListener;
import cn.Velmeria.PhonePlus.service.push.listeners.ContactsStateListener;
import cn.Velmeria.PhonePlus.service.push.listeners.GroupPushListener;
import cn.Velmeria.PhonePlus.service.push.listeners.GroupSmsListener;
import cn.Velmeria.PhonePlus.service.push.listeners.LoginEventListener;
import cn.Velmeria.PhonePlus.service.push.listeners.LogoutStateListener;
import cn.Velmeria.PhonePlus.service.push.listeners.PNFriendStateListener;
import cn.Velmeria.PhonePlus.service.push.listeners.RecvDataDispatcher;
import cn.Velmeria.PhonePlus.service.push.listeners.RegStateHandler;
import cn.Velmeria.PhonePlus.service.push.listeners.SendErrorListener;
import cn.Velmeria.PhonePlus.service.push.listeners.SmsStateHandler;
import cn.Velmeria.PhonePlus.service.push.listeners.UnregStateHandler;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.NetworkUtil;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import com.google.gson.Gson;
import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.ixtetor.jni.PCPInterface;
import com.ixtetor.jni.PCPJNICallback;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

import org.json.JSONObject;

public class PushManager {

    private static PushManager instance;
    private Messenger messenger;

    /**
     * volatile so the unlocked null checks in connect see an interface built by another thread; it
     * is assigned only in connect, inside stateLock.
     */
    private volatile PCPInterface pcpInterface;
    private PCPJNICallback pcpCallback;
    /**
     * Wall-clock ms of the last build; connect(false) builds nothing within 5000 ms of it.
     */
    private long lastConnectTime = 0;
    private String latestConfig;
    /**
     * -1 means not yet seeded from the message tables.
     */
    private int sequenceNumber = -1;

    /**
     * Starts as whether the app was in the foreground when the singleton was built.
     */
    private boolean pushEnabled = false;
    /**
     * One-shot gate for applyPesInfo, starting armed; setPesInfoPending(true) re-arms it.
     */
    private boolean pesInfoPending = true;

    /**
     * sendPendingOnce send只执行一次
     */
    boolean sendOnceDone = false;

    private SmsStateHandler smsStateListener;
    private GroupSmsListener groupSmsStateListener;

    private byte loginState = 0; // 登录状态
    /**
     * -1 when no network is connected, 2 for Wi-Fi, 1 for any other connected type, as set by
     * updateNetworkType.
     */
    private byte networkType = (byte) -1; // 网络状态
    private int sessionState;
    /**
     * Server time in seconds, captured when localTimeBase (wall-clock ms) was recorded; 0 means no
     * sync yet.
     */
    private long serverTimeBase;
    private long localTimeBase;
    private PushStateSwitcher channel;

    private final Object stateLock = new Object();

    private PushManager() {
        channel = new PushStateSwitcher(this, PNApplication.getAppContext(), -1);

        pushEnabled = DeviceUtil.isAppInForeground();
    }

    public static synchronized PushManager getInstance() {
        if (instance == null)
            instance = new PushManager();

        return instance;
    }

    public PushStateSwitcher getChannel() {
        return channel;
    }

    public synchronized int nextSequence() {
        // Seeded once from the larger stored sequence id, then incremented under the instance
        // lock. Example: chat max 40 and group max 57 give 58 on the first call and 59 on the
        // next.
        if (sequenceNumber == -1) {
            int maxChatSequence = PNMessageTable.getMaxSeqId();
            int maxGroupSequence = MessageGroupTable.getMaxSeqId();

            sequenceNumber = Math.max(maxChatSequence, maxGroupSequence);
        }

        return ++sequenceNumber;
    }

    public void setMessenger(Messenger messenger) {
        this.messenger = messenger;
    }

    /**
     * Returns true only when a Messenger is set and accepts the message; a RemoteException is
     * printed and gives false.
     */
    public boolean sendMessage(int what, Bundle data) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.setData(data);

        try {
            if (messenger != null) {
                messenger.send(msg);
                return true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 连接服务器的方法
     *
     * @param f true 强制重新连接 false 间隔大于是5秒
     * @return 是否新建了连接
     */
    public boolean connect(boolean f) {
        boolean flag = false;

        // Unlocked fast path; the re-check under stateLock keeps two callers from building two
        // interfaces.
        if (pcpInterface == null) {
            synchronized (stateLock) {
                // 间隔5秒
                boolean connect = f || System.currentTimeMillis() - lastConnectTime > 5000 ? true : false;

                // Example: connect(false) 3000 ms after the last build is refused and returns
                // false; 6000 ms after, it builds. connect(true) ignores the interval.
                if (pcpInterface == null && connect) {
                    long current = System.currentTimeMillis();

                    pcpInterface = new PCPInterface();
                    pcpCallback = new PCPJNICallback();
                    pcpCallback.setRegStateListener(new RegStateHandler());
                    pcpCallback.setUnregStateListener(new UnregStateHandler());
                    pcpCallback.setLoginStateListener(new LoginEventListener());
                    pcpCallback.setLogoutStateListener(new LogoutStateListener());
                    pcpCallback.setContactsStateListener(new ContactsStateListener());
                    pcpCallback.setSmsStateListener(smsStateListener = new SmsStateHandler());
                    pcpCallback.setErrorStateListener(new SendErrorListener());
                    pcpCallback.setBlogStateListener(new BlogStateHandler());
                    pcpCallback.setGroupSmsStateListener(groupSmsStateListener = new GroupSmsListener());
                    pcpCallback.setGroupStateListener(new GroupPushListener());
                    pcpCallback.setFriendStateListener(new PNFriendStateListener());
                    pcpCallback.setCommonListener(new RecvDataDispatcher());

                    // The interface is initialised with the package name before anything else.
                    // resolveEntryHost then only queues the lookup, so setGKDomain runs later on a
                    // pool thread, possibly after connect returns.
                    pcpInterface.initInterface(pcpCallback, PNApplication.getAppContext().getPackageName(), (byte) 0xFF);

                    // 解析网关域名并设置GKDomain
                    resolveEntryHost();

                    CallMgrInterfaceConvert.getInstance().setCallDelegate(pcpInterface, new CallEventListener());

                    // Updated only when a build happens, so refused calls do not move the 5-second
                    // window.
                    lastConnectTime = System.currentTimeMillis();

                    // 设置当前客户产品
                    pcpInterface.setProductID(1);

                    PushTextHelper.initialize(PNApplication.getAppContext()); // 初始化内部文本库

                    fetchServerInfo();

                    flag = true;
                }
            }
        }

        // True only when this call created the interface.
        return flag;
    }

    public PCPInterface getPCPInterface() {
        synchronized (stateLock) {
            return pcpInterface;
        }
    }

    public String sign(String comment) {
        Context context = PNApplication.getAppContext();
        // A null comment is signed as an empty string. An empty string is returned when not
        // connected or when the native call gives null.
        String sign = null;
        synchronized (stateLock) {
            if (pcpInterface != null) {
                sign = pcpInterface.signatureNative(context, comment == null ? "" : comment);
            }
        }
        if (sign == null) {
            sign = "";
        }
        return sign;
    }

    public final boolean isConnected() {
        synchronized (stateLock) {
            // Connected here just means an interface object exists; nothing in this class resets
            // pcpInterface to null.
            return pcpInterface != null;
        }
    }

    /**
     * 解析网关域名
     */
    public void resolveEntryHost() {
        ThreadPoolManager.getInstance().submitTask(new Runnable() {

            @Override
            public void run() {
                InetAddress entry = null;
                try {
                    entry = InetAddress.getByName("entry.gateway.example");
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                String addr = null;
                if (entry != null) {
                    addr = entry.getHostAddress();
                }

                if (!StringUtils.isBlank(addr) && !"0.0.0.0".equals(addr)) {
                    applyGateDomain(addr, 30000);
                }
            }
        });
    }

    private boolean applyGateDomain(String addr, int port) {
        // Not connected yields false without touching the interface; otherwise setGKDomain's
        // result is returned.
        boolean ret = !isConnected() ? false : pcpInterface.setGKDomain(addr, port);

        if (ret) {
            MasterInfo masterInfo = LoginSession.getInstance().getMasterInfo();
            // Once the gateway is set, the PES address is queried only for a session user with a
            // non-zero id, passing the app version code.
            if (masterInfo != null && masterInfo.getUserId() != 0 && isConnected())
                pcpInterface.queryPesAddr(masterInfo.getUserId(), VersionManager.getVersionCode());
        }

        return ret;
    }

    public boolean applyPesInfo(int serverId, short type) {
        boolean ret = false;
        synchronized (stateLock) {
            // Only the first call after arming reaches setPesInfo; later calls return false until
            // setPesInfoPending(true). The flag is cleared even when not connected.
            if (pesInfoPending) {
                pesInfoPending = false;

                // A native result of -1 counts as failure; any other value counts as success.
                ret = (pcpInterface == null) ? false : pcpInterface.setPesInfo(serverId, type) == -1 ? false : true;
            }
        }

        return ret;
    }

    public void setPesInfoPending(boolean flag) {
        synchronized (stateLock) {
            pesInfoPending = flag;
        }
    }

    public synchronized byte getLoginState() {
        return loginState;
    }

    /**
     * 设置登陆状态，并且发送登陆状态变化消息
     *
     * @param newState 新的登陆状态
     */
    public synchronized void setLoginState(byte newState) {
        // Message 1000052 is sent only on an actual change, so setting the same state twice is
        // silent.
        if (loginState != newState) {
            loginState = newState;
            sendMessage(1000052, null);
        }
    }

    /**
     * 获取系统登陆状态
     */
    public synchronized boolean isLoggedIn() {
        // Any state of 1 or above counts as logged in; clearSession sets 0.
        return loginState >= 1;
    }

    public synchronized byte getNetworkType() {
        return networkType;
    }

    public synchronized void updateNetworkType() {
        NetworkInfo info = NetworkUtil.getActiveNetworkInfo(PNApplication.getAppContext());
        if ((info != null) && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI)
                networkType = 2;
            else
                networkType = 1;
        } else
            networkType = -1;
    }

    /**
     * 退出系统
     */
    public void logout() {
        clearSession(true);
    }

    /**
     * 清理用户数据
     *
     * @param flag true 重置登陆会话，false 只清除authKey
     */
    public void clearSession(boolean flag) {
        // Setting state 0 first sends the change message before the tables and session data are
        // cleared.
        setLoginState((byte) 0);

        // 停止定时器
        AlarmScheduler.getInstance().cancelAlarm();

        // 清理群组表
        GroupInfoTable.deleteWhere(null, null);

        // 清理用户的登录信息
        MasterInfoTable.deleteByUserId(LoginSession.getInstance().getMasterInfo().getUserId());

        // 清理数据库Client
        ProviderClient.closeDatabase(PNApplication.getAppContext().getContentResolver(), LoginSession.getInstance().getUserId());

        // true resets the whole session. false keeps it but blanks the auth key, which
        // PNPushService checks before enabling notifications and probing.
        if (flag)
            LoginSession.getInstance().reset();
        else {
            MasterInfo info = LoginSession.getInstance().getMasterInfo();
            info.setAuthKey("");
            LoginSession.getInstance().setMasterInfo(info);
        }

        // 停止联系人同步
        ContactSyncManager.getInstance().reset();
    }

    /**
     * 得到服务器的时间
     *
     * @return 服务器时间（秒）
     */
    public synchronized long getServerTime() {
        // Asks the server again once the last sync is over 90 s old. With no sync yet,
        // localTimeBase is 0, so this always asks. The value returned by this call still uses the
        // old base.
        if (System.currentTimeMillis() - localTimeBase > 90 * 1000) {
            SmsApi.requestServerTime();
        }

        // Example: base 1000 s recorded at local 5,000,000 ms gives 1030 at local 5,030,500 ms;
        // with base 0, the device clock in seconds is returned.
        return serverTimeBase == 0 ? System.currentTimeMillis() / 1000 : (serverTimeBase + (System.currentTimeMillis() - localTimeBase) / 1000);
    }

    public synchronized void resetTimeBase() {
        // Zeroing both makes the getServerTime call below request the server time at once; device
        // time is used until setServerTime is called.
        localTimeBase = 0;
        serverTimeBase = 0;
        getServerTime();
    }

    public synchronized void setServerTime(long timestamp) {
        // timestamp is taken as seconds, since getServerTime adds elapsed seconds to it.
        localTimeBase = System.currentTimeMillis();
        serverTimeBase = timestamp;
    }

    public int getSessionState() {
        return sessionState;
    }

    public void setSessionState(int n) {
        this.sessionState = n;
    }

    public void setLatestConfig(int latestClientVersion, int versionLimit, byte needWizzard) {
        // A latest version of 0 clears the config, so getLatestConfig returns null.
        if (latestClientVersion == 0) {
            latestConfig = null;
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("KEY_LATEST_CLIENT_VERSION", latestClientVersion);
            obj.put("KEY_VERSION_LIMIT", versionLimit);
            obj.put("KEY_NEED_WIZARD", needWizzard);
            // Stored as a JSON string with three keys; if building it throws, the previous value
            // stays.
            latestConfig = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getLatestConfig() {
        return latestConfig;
    }

    public boolean pcpRequest(String command, Map<String, ?> map) {
        return pcpRequest(command, map, new Gson());
    }

    public boolean pcpRequest(String command, Map<String, ?> map, Gson gson) {
        boolean ret = false;
        synchronized (stateLock) {
            if (pcpInterface != null) {
                String data = "";
                try {
                    // A null map sends an empty string; a serialisation error is rethrown with the
                    // command and map in its message.
                    data = (map == null) ? "" : gson.toJson(map);
                } catch (Exception e) {
                    throw new AndroidRuntimeException(String.format("pcpRequest:%s(%s)", command, map), e);
                }
                // Boolean.parseBoolean makes only a native reply of true, in any case, count as
                // success; when not connected, the result is false.
                ret = Boolean.parseBoolean(pcpInterface.Request(command, data));
            }
        }

        return ret;
    }

    public int getCallSrcFileToken() {
        synchronized (stateLock) {
            return pcpInterface.getCurrentCallSrcFileToken();
        }
    }

    /**
     * 通知对端本方通话中断
     */
    public synchronized void interruptCall() {
        // Interrupts only when the saved state is NONE, so a second interrupt before a resume does
        // nothing.
        boolean canNotify = getInstance().getChannel().getSavedState().equals("NONE");

        if (canNotify && isConnected()) {
            // A running chat room takes precedence over a call; either path saves the channel
            // state before sending interrupt code 1.
            if (ChatRoomManager.isRunning()) {
                channel.saveAndReset();
                ChatRoomApi.selfInterrupted(1);
            } else if (CallStateManager.isInCall()) {
                channel.saveAndReset();
                CallMgrInterfaceConvert.getInstance().selfInterrupted(1);
            }
        }
    }

    public synchronized void resumeCall() {
        resumeCallDelayed(0);
    }

    public void resumeCallDelayed(long delay) {
        // The sleep happens before the instance lock is taken, so a delayed resume does not block
        // the other synchronized methods while it waits.
        if (delay > 0) try {
            Thread.sleep(delay);
        } catch (Exception e) {
            e.printStackTrace();
        }

        synchronized (this) {
            // Mirror of interruptCall: runs only when a state was saved, restores it and sends
            // code 2.
            boolean canNotify = !channel.getSavedState().equals("NONE");
            if (canNotify && isConnected()) {
                if (ChatRoomManager.isRunning()) {
                    channel.restore();
                    ChatRoomApi.selfInterrupted(2);
                } else if (CallStateManager.isInCall()) {
                    channel.restore();
                    CallMgrInterfaceConvert.getInstance().selfInterrupted(2);
                }
            }
        }
    }

    /**
     * 拉取起始配置
     */
    public void fetchServerInfo() {
        // The result comes back through a ServerInfoCallback that holds this manager.
        PhonePlusApi.requestServerInfo(new ServerInfoCallback(this));
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(boolean enabled) {
        // Enabling re-arms sendPendingOnce and flushes both lazy queues when logged in, or resets
        // them when not. pushEnabled is assigned afterwards, so isPushEnabled still gives the old
        // value during the flush. Disabling only clears the flag.
        if (enabled) {
            sendOnceDone = false;

            if (isLoggedIn()) {
                PushQueues.getLoginQueue().flush();
                PushQueues.getContactQueue().flush();
            } else {
                PushQueues.getLoginQueue().reset();
                PushQueues.getContactQueue().reset();
            }
        }

        pushEnabled = enabled;
    }

    /**
     * 发送等待队列消息，只发送一次
     */
    public boolean sendPendingOnce() {
        boolean ret = false;
        // True only for the first call after setPushEnabled(true); the done flag is set even when
        // sendMessage fails for lack of a Messenger.
        if (sendOnceDone)
            return ret;

        sendMessage(1000053, null);
        sendOnceDone = true;
        ret = true;

        return ret;
    }

}
