/*
 * Runs on the UI thread when the friend list comes back empty: it swaps the loading dialog for a
 * failure prompt, then calls runDelayedDefault on the activity, which it reaches through two
 * listener hops.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;

class LoadFailedRunnable implements Runnable {
    final FriendsListListener listener;

    LoadFailedRunnable(FriendsListListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.listener.activity.dismissLoadingDialog();
        listener.listener.activity.showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.jia_zai_shi_bai);
        listener.listener.activity.runDelayedDefault();
    }
}
