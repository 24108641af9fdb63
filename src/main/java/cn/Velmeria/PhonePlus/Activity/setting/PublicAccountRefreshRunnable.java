/*
 * UI-thread step posted by PublicAccountLoadRunnable that asks the activity to redraw the public
 * account list.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

class PublicAccountRefreshRunnable implements Runnable {
    final PublicAccountLoadRunnable parent;

    PublicAccountRefreshRunnable(PublicAccountLoadRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.act.refreshList();
    }
}
