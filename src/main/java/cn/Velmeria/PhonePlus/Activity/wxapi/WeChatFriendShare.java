/*
 * Handles a tap on the WeChat friend option: it logs an analytics event, marks the share as type
 * 1, then shares through ShareManager handler 6 in mode 1, and WeChatFriendShareCallback gets the
 * result.
 */
package cn.Velmeria.PhonePlus.Activity.wxapi;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class WeChatFriendShare implements ActionCallback {
    final WXEntryActivity2 activity;

    WeChatFriendShare(WXEntryActivity2 act) {
        this.activity = act;
    }

    @Override
    public void onAction() {
        PNApplication.recordEvent("104", "赚金币-微信好友");

        // Set before getShareUrl so the link reads click_type=1.
        activity.shareType = 1;
        ShareManager.getInstance().share(activity, 6,
                1,activity.getShareTitle(), activity.getShareDescription(),
                activity.getShareImagePath(),activity.getShareUrl(),
                new WeChatFriendShareCallback(this));
    }

}
