/*
 * Gates when a background SmsProcessTask may be submitted to the thread pool. tryStartCheck
 * submits one only while no check is running, checking is not paused, and the user is logged in or
 * forceConnect is set. Within this class only resetCheck clears checking after a submission. The
 * lock object guards these flags, and static helpers clear one user's stored messages and read the
 * network type from PushManager.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.message.MessageAct;
import cn.Velmeria.PhonePlus.Activity.message.SingleMessageDetailBaseAct;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageTempTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;

import java.util.ArrayList;

public class ConnectionChecker {

    private static ConnectionChecker instance;

    boolean checking = false;
    private boolean paused = false;
    long lastCheckTime = 0L;
    int failureCount = 0;
    private final int maxFailures = 30;
    ArrayList<Long> timestamps = new ArrayList();
    static boolean forceConnect = false;
    final Object lock = new Object();

    public static synchronized ConnectionChecker getInstance() {
        if( instance == null ) {
            instance = new ConnectionChecker();
        }
        return instance;
    }

    private ConnectionChecker() {
        checking = false;
        paused = false;
    }

    /**
     * The unlocked test is a cheap early exit; the same flags are tested again under lock so two
     * callers racing past it cannot both submit a task.
     */
    public void tryStartCheck() {
        if( checking != false || paused != false) {
            return;
        }

        synchronized (lock) {
            if(checking == false && paused == false && (PushManager.getInstance().isLoggedIn() || forceConnect) ) {
                checking = true;
                ThreadPoolManager.getInstance().submitTask(new SmsProcessTask(this));
            }
        }

    }

    /**
     * Clears both flags and retries at once; calling tryStartCheck while holding lock works
     * because Java monitors are reentrant.
     */
    public void resetCheck() {
        synchronized (lock) {
            paused = false;
            checking = false;
            tryStartCheck();
        }
    }

    /**
     * Only blocks future starts; a task already submitted is not stopped here.
     */
    public void setPaused(boolean isPaused) {
        synchronized (lock) {
            paused = isPaused;
        }
    }

    /**
     * Deletes rows whose int_id equals nUserId from the temp and item tables, then sends event
     * 1000013 twice, once naming MessageAct and once SingleMessageDetailBaseAct in KEY_CLASS.
     */
    public static void clearMessages(int nUserId) {

        PNMessageTable.existsInGroup(String.valueOf(nUserId));
        MessageTempTable.deleteMessages("int_id = ?", new String[]{String.valueOf(nUserId)});
        MessageItemTable.delete("int_id = ?", new String[]{String.valueOf(nUserId)});
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CLASS", MessageAct.class);
        PushManager.getInstance().sendMessage(1000013, bundle);

        Bundle detailBundle = new Bundle();
        detailBundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
        PushManager.getInstance().sendMessage(1000013, detailBundle);

    }

    public void addTimestamp(long nTimestamp) {
        timestamps.add(nTimestamp);
    }

    public ArrayList<Long> getTimestamps() {
        return timestamps;
    }

    public static void setForceConnect(boolean blnIsForceConnect) {
        forceConnect = blnIsForceConnect;
    }

    public static boolean isForceConnect() {
        return forceConnect;
    }

    /**
     * 当前没有网络
     */
    public static boolean isDisconnected() {
        return PushManager.getInstance().getNetworkType() == -1;
    }

    /**
     * 非WiFi网络下只取小图
     */
    public static boolean isSmallImageMode() {
        return PushManager.getInstance().getNetworkType() != 2;
    }
}
