/*
 * A singleton that runs a ConnectionProbeThread while the user is logged out and a network is
 * available; the thread tests TCP reachability of a short host list before asking PushManager to
 * connect. The probing flag, read and written under the static instanceLock, records whether a
 * probe thread is in charge. startProbe either launches a new thread or, if one is already
 * probing, only updates that thread's reconnect flag; stopProbe and the thread itself clear
 * probing.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.Velmeria.PhonePlus.PNApplication;

import java.net.InetSocketAddress;
import java.net.Socket;

public class ConnectionHelper {
    /**
     * Cycled in order by the probe thread, which moves to the next host after each failed connect.
     */
    final String[] probeHosts;
    private final String tag;
    private static ConnectionHelper instance;
    private final int connectTimeout;
    private final int heartbeatInterval;
    private final int probePort;
    private final int retryInterval;
    /**
     * True from the moment startProbe launches a thread until that thread exits or is stopped.
     */
    boolean probing;
    private ConnectionProbeThread probeThread;

    static Object instanceLock;

    static {
        instanceLock = new Object();
        instance = null;
    }

    /**
     * The timings set here match the literal waits used in probeHost and ConnectionProbeThread: a
     * 5 s connect timeout, 10 s between failed probes, and 30 s after a connect.
     */
    private ConnectionHelper() {
        super();
        this.tag = "ConnectionHelper";
        this.connectTimeout = 5000;
        this.retryInterval = 10000;
        this.heartbeatInterval = 30000;
        this.probing = false;
        String[] hosts = new String[3];
        hosts[0] = "203.0.113.30";
        hosts[1] = "www.phone-service.example";
        hosts[2] = "www.baidu.com";
        this.probeHosts = hosts;
        this.probePort = 80;
        this.probeThread = null;
    }

    /**
     * The second null check under instanceLock stops two callers racing past the first check from
     * each building an instance.
     */
    public static ConnectionHelper getInstance() {
        if(ConnectionHelper.instance == null) {
            synchronized(ConnectionHelper.instanceLock) {
                if(ConnectionHelper.instance == null) {
                    ConnectionHelper.instance = new ConnectionHelper();
                }
            }
        }

        return ConnectionHelper.instance;
    }

    /**
     * "connectivity" is the ConnectivityManager service name; getActiveNetworkInfo returns null
     * when no network is active, and that counts as unavailable.
     */
    private boolean isNetworkAvailable() {
        boolean available = false;
        NetworkInfo info = ((ConnectivityManager)PNApplication.getAppContext().getSystemService("connectivity")).getActiveNetworkInfo();
        if((info != null) && (info.isAvailable())) {
            available = true;
        }

        return available;
    }

    /**
     * Marks the thread inactive so its loop ends, and marks it stopped so it will not touch
     * probing again when it finishes. The interrupt wakes it from a sleep. The probeThread field
     * itself stays set.
     */
    public void stopProbe() {
        if(this.probeThread != null) {
            synchronized(ConnectionHelper.instanceLock) {
                if(this.probeThread != null) {
                    this.probeThread.setActive(false);
                    this.probeThread.stopThread();
                    try {
                        this.probeThread.interrupt();
                    }
                    catch(Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Stopping the current thread first clears probing, so the new-thread branch below runs. If a
     * thread is still probing, only its reconnect flag is replaced and takes effect on its next
     * connect. A new thread starts only when canProbe holds.
     */
    public synchronized void startProbe(boolean stopExisting, boolean enableBackup) {
        if(stopExisting) {
            synchronized(ConnectionHelper.instanceLock) {
                if(this.probeThread != null) {
                    this.probeThread.setActive(false);
                    this.probeThread.stopThread();
                }
            }
        }

        synchronized(ConnectionHelper.instanceLock) {
            if(this.probing) {
                if(this.probeThread == null) {
                    return;
                }

                try {
                    this.probeThread.reconnect = enableBackup;
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                if(!this.canProbe()) {
                    return;
                }

                if(this.probeThread != null) {
                    this.probeThread.setActive(false);
                    this.probeThread.stopThread();
                    try {
                        this.probeThread.interrupt();
                    }
                    catch(Exception e) {
                    }
                }

                this.probing = true;
                this.probeThread = new ConnectionProbeThread(this, enableBackup);
                this.probeThread.start();
            }
        }
    }

    /**
     * True only while PushManager reports no login and a network is available; the probe thread
     * checks this at the top of every loop.
     */
    final boolean canProbe() {
        return (!PushManager.getInstance().isLoggedIn()) && this.isNetworkAvailable() ? true : false;
    }

    /**
     * A TCP connect to port 80 with a 5 s timeout. Any exception, such as an unresolvable host, a
     * refused connection or a timeout, counts as failure, and the socket is closed either way.
     */
    final boolean probeHost(String host) {
        boolean pass = true;
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, 80), 5000);
        }
        catch(Exception e) {
            e.printStackTrace();
            pass = false;
        }
        finally {
            try {
                socket.close();
            }
            catch(Exception e) {
            }
        }

        return pass;
    }
}
