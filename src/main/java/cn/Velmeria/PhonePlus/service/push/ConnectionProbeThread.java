/*
 * A background loop that probes ConnectionHelper's hosts until it is deactivated, PushManager
 * reports a login, or canProbe stops holding. A failed probe moves to the next host and waits 10
 * s. A successful probe asks PushManager to connect, applies the PES address taken from the
 * session's master info, and waits 30 s, or 10 s if no address could be found. When the loop ends,
 * it clears the owner's probing flag unless stopThread has already done so.
 */
package cn.Velmeria.PhonePlus.service.push;

import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.IpAddressConverter;

class ConnectionProbeThread extends Thread {
    /**
     * Guards active and running, which are changed from other threads through setActive and
     * stopThread.
     */
    private Object lock;
    private int hostIndex;
    private boolean running;
    final ConnectionHelper owner;
    private boolean active;
    /**
     * Passed to PushManager.connect; startProbe may replace it while the thread runs.
     */
    boolean reconnect;

    public ConnectionProbeThread(ConnectionHelper helper, boolean enableBackup) {
        super();
        this.lock = new Object();
        this.hostIndex = 0;
        this.running = true;
        this.owner = helper;
        this.reconnect = enableBackup;
        this.active = true;
    }

    public boolean isActive() {
        synchronized(this.lock) {
            return this.active;
        }
    }

    public void setActive(boolean active) {
        synchronized(this.lock) {
            this.active = active;
        }
    }

    @Override
    public void run() {
        while(this.isActive()) {
            if(!this.owner.canProbe()) {
                break;
            }

            // The modulo and the wrap below both keep the index inside probeHosts.
            String srvHost = this.owner.probeHosts[this.hostIndex % this.owner.probeHosts.length];
            if(!this.owner.probeHost(srvHost)) {
                ++this.hostIndex;
                if(this.hostIndex >= this.owner.probeHosts.length) {
                    this.hostIndex = 0;
                }

                try {
                    Thread.sleep(10000L);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                // Re-checked because probeHost can block for up to 5 s, and stopProbe may run
                // during that time.
                if(this.isActive()) {
                    if(PushManager.getInstance().isLoggedIn()) {
                        break;
                    }

                    PushManager.getInstance().connect(this.reconnect);
                    MasterInfo info = LoginSession.getInstance().getMasterInfo();
                    // A return here, unlike a break, skips the block at the end that clears
                    // owner.probing.
                    if(info.getUserId() == 0) {
                        return;
                    }

                    int sleepInterval = 30000;
                    // 0 means the PES domain did not convert, so the stored PES IP is tried next.
                    // If both are 0, the entry host is resolved again and the wait is shortened to
                    // 10 s.
                    int host = IpAddressConverter.hostToInt(info.getPesDomain());
                    if(host == 0) {
                        host = info.getPesIp();
                    }

                    if(host != 0) {
                        PushManager.getInstance().applyPesInfo(host, info.getPesPort());
                    }
                    else {
                        PushManager.getInstance().resolveEntryHost();
                        sleepInterval = 10000;
                    }

                    try {
                        Thread.sleep(((long)sleepInterval));
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Checked again under lock so that a stopThread call racing with the loop's end is seen;
        // stopThread clears probing itself. The locks are taken in the order lock, then
        // instanceLock.
        if(this.running) {
            synchronized(this.lock) {
                if(this.running) {
                    synchronized(ConnectionHelper.instanceLock) {
                        this.owner.probing = false;
                    }
                }
            }
        }
    }

    /**
     * Does not end the loop on its own; callers here also call setActive(false) so that run stops.
     */
    public void stopThread() {
        synchronized(this.lock) {
            this.running = false;
        }

        synchronized(ConnectionHelper.instanceLock) {
            this.owner.probing = false;
        }
    }
}
