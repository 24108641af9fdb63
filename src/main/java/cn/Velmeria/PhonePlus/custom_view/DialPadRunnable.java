/*
 * Deferred task that hides the dial pad's call frame when run.
 */
package cn.Velmeria.PhonePlus.custom_view;

class DialPadRunnable implements Runnable {

    final Dialpad dialPad;

    DialPadRunnable(Dialpad dialPad) {
        this.dialPad = dialPad;
    }

    @Override
    public void run() {
        dialPad.hideCallFrame();
    }
}
