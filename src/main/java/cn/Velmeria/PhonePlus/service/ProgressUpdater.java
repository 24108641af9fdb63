/*
 * Self-reposting progress tick: while the controller still holds a player, it schedules itself
 * again after 300 ms and hands the current position to the listener. Once the player is null, the
 * chain stops.
 */
package cn.Velmeria.PhonePlus.service;

class ProgressUpdater implements Runnable {

    final ProximityAudioController controller;

    ProgressUpdater(ProximityAudioController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.audioPlayer != null) {
            controller.handler.postDelayed(controller.progressUpdater, 300);
            PlayListener callback = controller.getListener();
            if (callback != null) {
                callback.onProgress(controller.getPlayPosition());
            }
        }
    }
}
