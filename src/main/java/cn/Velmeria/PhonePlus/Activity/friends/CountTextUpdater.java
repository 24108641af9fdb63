/*
 * Runnable that sets the title bar's center button text from a selection count.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class CountTextUpdater implements Runnable {
    final int count;
    final BaseSelectFriendsAct activity;

    CountTextUpdater(BaseSelectFriendsAct activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        // Zero shows the plain wan_cheng text; any other count, say 3, is formatted into
        // wan_cheng_ge_shu.
        if (count == 0) {
            activity.titleBar.centerButton.setText(StringResources.wan_cheng);
        } else {
            activity.titleBar.centerButton.setText(activity.getString(StringResources.wan_cheng_ge_shu, count));
        }
    }
}
