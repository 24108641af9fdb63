package cn.Velmeria.PhonePlus.custom_view;

class DialPadRunnable implements Runnable {

    final DialPad dialPad;

    DialPadRunnable(DialPad dialPad) {
        this.dialPad = dialPad;
    }

    @Override
    public void run() {
        // Hides the dial pad's call frame when the posted task runs.
        dialPad.hideCallFrame();
    }
}
