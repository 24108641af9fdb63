/*
 * Handles a tap on the WeChat Moments option: it logs an analytics event, sets shareType 2, then
 * shares through ShareManager handler 6 in mode 2, and WeChatMomentsShareCallback gets the result.
 */
package cn.Velmeria.PhonePlus.Activity.wxapi;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class WeChatMomentsShare implements ActionCallback {

    final WXEntryActivity2 activity;

    WeChatMomentsShare(WXEntryActivity2 act) {
        this.activity = act;
    }

    @Override
    public void onAction() {
        PNApplication.recordEvent("104","赚金币-微信朋友圈");
        activity.shareType = 2;
        // Also flags the activity, so its onResume requests task 2000202 when the user comes back;
        // this is on top of the callback's own request on success.
        activity.pendingShareReward = true;
        ShareManager.getInstance().share(
                activity,
                6,
                2,
                activity.getShareTitle(),
                activity.getShareDescription(),
                activity.getShareImagePath(),
                activity.getShareUrl(),
                new WeChatMomentsShareCallback(this));
    }
}
