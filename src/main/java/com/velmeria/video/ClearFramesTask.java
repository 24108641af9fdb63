package com.velmeria.video;

/**
 * Drops the queued frames.
 */
class ClearFramesTask implements Runnable {
    @Override
    public void run() {
        lmvCamera.arrayDataArrayList.clear();
    }
}
