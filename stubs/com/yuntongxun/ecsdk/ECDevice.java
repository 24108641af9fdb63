// Stand-in for com.yuntongxun.ecsdk.ECDevice of the yuntongxun VoIP SDK (not on Maven Central). It
// needs no server: initial succeeds, login connects, logout signs out, each answer arriving on the
// main thread as the SDK's do.
package com.yuntongxun.ecsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ECDevice {
    public enum ECConnectState {
        CONNECTING, CONNECT_SUCCESS, CONNECT_FAILED
    }

    public enum NotifyMode {
        NOT_NOTIFY
    }

    public interface InitListener {
        void onInitialized();

        void onError(Exception e);
    }

    public interface OnECDeviceConnectListener {
        void onConnect();

        void onDisconnect(ECError error);

        void onConnectState(ECConnectState state, ECError error);
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static OnECDeviceConnectListener connectListener;
    private static ECVoIPCallManager callManager;
    private static ECVoIPSetupManager setupManager;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initial(Context context, final InitListener listener) {
        initialized = true;
        callManager = new ECVoIPCallManager();
        setupManager = new ECVoIPSetupManager();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitialized();
            }
        });
    }

    public static void unInitial() {
        initialized = false;
        callManager = null;
        setupManager = null;
    }

    public static void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
        connectListener = listener;
    }

    public static void login(ECInitParams params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onConnectState(ECConnectState.CONNECTING, null);
                    connectListener.onConnectState(ECConnectState.CONNECT_SUCCESS, null);
                    connectListener.onConnect();
                }
            }
        });
    }

    public static void logout(NotifyMode mode, final OnLogoutListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogout();
            }
        });
    }

    public static ECVoIPCallManager getECVoIPCallManager() {
        return callManager;
    }

    public static ECVoIPSetupManager getECVoIPSetupManager() {
        return setupManager;
    }
}
