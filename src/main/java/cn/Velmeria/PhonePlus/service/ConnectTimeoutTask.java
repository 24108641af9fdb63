/*
 * Timeout action for a connect attempt: it marks the manager timed out so that later login steps
 * and state reports are ignored, clears its state and reports an error.
 */
package cn.Velmeria.PhonePlus.service;

class ConnectTimeoutTask implements Runnable {
    final VoIpConnectionManager manager;

    ConnectTimeoutTask(final VoIpConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.timedOut = true;
        this.manager.connectState = null;
        this.manager.notifyError();
    }
}
