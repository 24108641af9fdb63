/*
 * Share action for the WeChat friend option of LangmaMobileShareAct. It records event "104", sets
 * shareType to 1 before sharing, and calls ShareManager with 6 and 1 plus the activity's title,
 * content, QR image and URL. The callback ignores the result.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class WeChatFriendShare implements ActionCallback {
    final LangmaMobileShareAct shareActivity;

    WeChatFriendShare(LangmaMobileShareAct shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onAction() {
        PNApplication.recordEvent("104", "赚金币-微信好友");
        shareActivity.shareType = 1;
        ShareManager.getInstance().share(shareActivity, 6, 1, shareActivity.getShareTitle(), shareActivity.getShareContent(),
                shareActivity.saveQrImage(), shareActivity.getShareUrl(), new WeChatFriendShareCallback(this));
    }
}
