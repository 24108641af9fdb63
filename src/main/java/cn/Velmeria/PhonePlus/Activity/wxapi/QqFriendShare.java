/*
 * Handles a tap on the QQ friend option that WXEntryActivity2 puts in its grid: it logs an
 * analytics event, marks the share as type 4, then starts a share through ShareManager handler 4
 * in mode 1, and QqFriendShareCallback gets the result.
 */
package cn.Velmeria.PhonePlus.Activity.wxapi;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class QqFriendShare implements ActionCallback {
    final WXEntryActivity2 activity;

    QqFriendShare(WXEntryActivity2 parent) {
        this.activity = parent;
    }

    @Override

    public void onAction() {
        PNApplication.recordEvent("104","赚金币-QQ好友");
        // Set before getShareUrl runs below, so the link carries click_type=4.
        activity.shareType = 4;
        ShareManager.getInstance().share(activity, 4, 1,activity.getShareTitle(), activity.getShareDescription(),
                activity.getShareImagePath(),activity.getShareUrl(),new QqFriendShareCallback(this));
    }
}
