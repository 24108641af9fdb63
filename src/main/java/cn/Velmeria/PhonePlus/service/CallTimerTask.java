/*
 * One-second repeating tick for VoIPCallService: each run sends a tick broadcast and reposts
 * itself on the service handler, so it stops only when removed from that handler's queue.
 */
package cn.Velmeria.PhonePlus.service;

class CallTimerTask implements Runnable {
    final VoIPCallService service;

    CallTimerTask(final VoIPCallService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.sendTickBroadcast();
        this.service.handler.postDelayed(this, 1000L);
    }
}
