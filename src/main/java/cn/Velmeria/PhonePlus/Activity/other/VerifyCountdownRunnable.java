/*
 * Each run passes the current countdown to updateCountdown and then lowers it by one: with 60, the
 * value 60 is shown and 59 remains.
 */
package cn.Velmeria.PhonePlus.Activity.other;

class VerifyCountdownRunnable implements Runnable {

    final BaseVerifyAct activity;

    VerifyCountdownRunnable(BaseVerifyAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateCountdown(activity.countdown--);
    }
}
