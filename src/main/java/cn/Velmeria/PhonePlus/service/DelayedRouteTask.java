/*
 * Delayed route change posted by ProximityAudioController: it restarts the current source on the
 * requested route only when that differs from the present one, then always clears the
 * pending-switch slot.
 */
package cn.Velmeria.PhonePlus.service;

class DelayedRouteTask implements Runnable {

    final ProximityAudioController controller;

    boolean earpiece;

    DelayedRouteTask(ProximityAudioController controller, boolean earpiece) {
        this.controller = controller;
        this.earpiece = earpiece;
    }

    @Override
    public void run() {
        if (controller.currentSource != null && controller.earpieceMode != earpiece) {
            controller.play(controller.currentSource, earpiece);
        }
        controller.pendingSwitch = null;
    }
}
