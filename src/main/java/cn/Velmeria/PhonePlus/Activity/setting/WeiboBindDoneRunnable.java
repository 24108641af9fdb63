/*
 * Posted by WeiboUserInfoCallback to the UI thread, where it shows the blocking progress dialog
 * with the binding message on the account screen.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;

class WeiboBindDoneRunnable implements Runnable {
    final WeiboUserInfoCallback parent;

    WeiboBindDoneRunnable(WeiboUserInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.owner.act.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.bang_ding_zhong);
    }
}
