/*
 * Handles a tap on the QQ Zone option: it logs an analytics event, marks the share as type 5, then
 * starts a share through ShareManager handler 4 in mode 2, the same handler as QQ friend with a
 * different mode.
 */
package cn.Velmeria.PhonePlus.Activity.wxapi;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class QzoneShare implements ActionCallback {

    final WXEntryActivity2 activity;

    QzoneShare(WXEntryActivity2 activity) {
        this.activity = activity;
    }
    @Override

    public void onAction() {
        PNApplication.recordEvent("104","赚金币-QQ空间");
        // Must come before getShareUrl so the link's click_type is 5.
        activity.shareType = 5;
        ShareManager.getInstance().share(activity, 4, 2,activity.getShareTitle(), activity.getShareDescription(),
                activity.getShareImagePath(),activity.getShareUrl(),new QzoneShareCallback(this));

    }
}
