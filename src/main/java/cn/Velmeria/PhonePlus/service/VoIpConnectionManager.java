/*
 * Singleton that drives the ECDevice SDK connection for VoIP. connect starts a 30-second timeout
 * and initializes the SDK if needed. loginIfReady then logs in with the stored ytx credentials, or
 * fetches them from the server first. SDK state reports come back through ConnectStateListener
 * into onConnectStateChanged, which turns them into onConnected, onDisconnected or onError calls
 * on registered listeners. The timedOut flag, set by the timeout task, makes the login steps and
 * state reports return early until the next connect or reset.
 */
package cn.Velmeria.PhonePlus.service;

import android.os.Handler;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.http_handlers.model.VoIpCallAccountHttpWrapper.VoIpCallAccount;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;

import java.util.WeakHashMap;

public final class VoIpConnectionManager {
    /**
     * Weak keys let a listener that is otherwise unreachable drop out without removeListener; only
     * the keys are ever read.
     */
    private final WeakHashMap<VoipStateListener, Object> listeners = new WeakHashMap<>();
    private ECInitParams initParams;
    /**
     * Static handler for messages between components; register subscribes it to message 2051
     * through HandlerManager.
     */
    private static final Handler handler;
    private static final Object lock = new Object();
    private static VoIpConnectionManager instance;

    /**
     * Package-visible so that ConnectTimeoutTask and SdkInitListener can write these fields
     * directly.
     */
    boolean timedOut;
    ECDevice.ECConnectState connectState;

    private final Runnable timeoutTask = new ConnectTimeoutTask(this);
    private VoIpCallAccount account;

    private VoIpConnectionManager() {
    }

    static {
        handler = new Handler(new ConnectMessageCallback());
    }

    public static void register() {
        HandlerManager.getInstance().register(true, handler, new int[]{2051});
    }

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized VoIpConnectionManager getInstance() {
        if (instance == null) {
            instance = new VoIpConnectionManager();
        }
        return instance;
    }

    public void addListener(final VoipStateListener listener) {
        if (listener != null) {
            listeners.put(listener, lock);
        }
    }

    public void removeListener(final VoipStateListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    private void notifyConnection(final boolean connected) {
        for (final VoipStateListener listener : listeners.keySet()) {
            if (listener != null) {
                if (connected) {
                    listener.onConnected();
                } else {
                    listener.onDisconnected();
                }
            }
        }
    }

    final void notifyError() {
        for (final VoipStateListener listener : listeners.keySet()) {
            if (listener != null) {
                listener.onError();
            }
        }
    }

    public boolean isConnected() {
        return connectState == ECDevice.ECConnectState.CONNECT_SUCCESS;
    }

    public static ECVoIPCallManager getVoIPCallManager() {
        return ECDevice.getECVoIPCallManager();
    }

    public static ECVoIPSetupManager getVoIPSetupManager() {
        return ECDevice.getECVoIPSetupManager();
    }

    /**
     * Removing before posting keeps at most one pending timeout, so a repeated connect restarts
     * the 30 seconds instead of stacking tasks.
     */
    private void startTimeout() {
        this.timedOut = false;
        final Handler mainHandler = HandlerManager.getMainHandler();
        mainHandler.removeCallbacks(this.timeoutTask);
        mainHandler.postDelayed(this.timeoutTask, 30000L);
    }

    private void cancelTimeout() {
        final Handler mainHandler = HandlerManager.getMainHandler();
        mainHandler.removeCallbacks(this.timeoutTask);
    }

    /**
     * 建立VoIP连接
     */
    public void connect() {
        // An attempt in progress or an established link makes connect do nothing.
        if (connectState == ECDevice.ECConnectState.CONNECTING || connectState == ECDevice.ECConnectState.CONNECT_SUCCESS) {
            return;
        }
        this.startTimeout();
        // 如果ECDevice未初始化，进行初始化操作
        if (!ECDevice.isInitialized()) {
            this.connectState = ECDevice.ECConnectState.CONNECTING;
            ECDevice.initial(PNApplication.getAppContext(), new SdkInitListener(this));
        } else {
            this.loginIfReady();
        }
    }

    /**
     * Called after SDK initialization or directly from connect; a valid stored account skips the
     * server fetch.
     */
    final void loginIfReady() {
        if (this.timedOut) {
            return;
        }
        final VoIpCallAccount account = VoIpAccountStore.loadYtxAccount();
        if (account.isValidate()) {
            this.login(account);
        } else {
            VoIpAccountStore.fetchAccounts(new AccountFetchCallback(this));
        }
    }

    void login(final VoIpCallAccount account) {
        if (timedOut) {
            return;
        }
        this.account = account;
        // The listener is set again on every login, before ECDevice.login, so that state reports
        // for this attempt reach onConnectStateChanged.
        ECDevice.setOnDeviceConnectListener(new ConnectStateListener(this));
        if (initParams == null) {
            initParams = ECInitParams.createParams();
        }
        // The params object is reused across logins, so reset clears the previous attempt's values
        // before the new ones are set.
        initParams.reset();
        initParams.setAppKey("YOUR_APP_KEY");
        initParams.setToken("YOUR_APP_TOKEN");

        initParams.setUserid(account.userId);
        initParams.setPwd(account.password);
        initParams.setAuthType(ECInitParams.LoginAuthType.PASSWORD_AUTH);
        initParams.setMode(ECInitParams.LoginMode.FORCE_LOGIN);
        // If the params fail validation, the attempt ends with onError and ECDevice.login is not
        // called.
        final boolean bValid = initParams.validate();
        if (!bValid) {
            notifyError();
            return;
        }
        ECDevice.login(initParams);
    }

    void onConnectStateChanged(final ECDevice.ECConnectState newState) {
        if (timedOut) {
            return;
        }
        final ECDevice.ECConnectState oldState = this.connectState;
        this.connectState = newState;
        // Repeated states are ignored. Examples: CONNECTING to CONNECT_SUCCESS cancels the timeout
        // and calls onConnected. CONNECT_SUCCESS to any other state, including null from logout,
        // calls onDisconnected. CONNECTING to CONNECT_FAILED cancels the timeout and calls
        // onError. null to CONNECTING notifies nobody.
        if (oldState != newState) {
            if (newState == ECDevice.ECConnectState.CONNECT_SUCCESS) {
                this.cancelTimeout();
                notifyConnection(true);
            } else if (oldState == ECDevice.ECConnectState.CONNECT_SUCCESS) {
                notifyConnection(false);
            } else if (newState != ECDevice.ECConnectState.CONNECTING) {
                this.cancelTimeout();
                notifyError();
            }
        }
    }

    public void logout() {
        try {
            // If the SDK call throws, the catch runs the same steps LogoutListener runs on
            // success, so listeners and state end up the same either way.
            ECDevice.logout(ECDevice.NotifyMode.NOT_NOTIFY, new LogoutListener(this));
        } catch (Exception e) {
            onConnectStateChanged(null);
            reset();
        }
    }

    /**
     * Returns the manager to its state before any connect. timedOut is cleared as well, so state
     * reports are processed again.
     */
    public void reset() {
        this.cancelTimeout();
        this.connectState = null;
        if (initParams != null) {
            initParams.reset();
        }
        initParams = null;
        this.account = null;
        this.timedOut = false;
    }
}
