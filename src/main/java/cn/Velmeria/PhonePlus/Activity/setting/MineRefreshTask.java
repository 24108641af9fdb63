/*
 * Applies MineAct's pending refresh flags, where each set flag among 1, 2, 32 and 64 triggers its
 * own update. The flags are then reset to 0, and showHoneyExchangeDialog is called whatever was
 * set.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

class MineRefreshTask implements Runnable {
    final MineAct activity;

    MineRefreshTask(MineAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.hasMessageFlag(1)) {
            activity.updateAccountInfo();
        }

        if (activity.hasMessageFlag(2)) {
            activity.updatePropsCount(2);
        }

        if (activity.hasMessageFlag(32)) {
            activity.updateVipIcon();
        }

        if (activity.hasMessageFlag(64)) {
            activity.updateActivityDot();
        }

        activity.messageFlags = 0;
        activity.showHoneyExchangeDialog();
    }
}
