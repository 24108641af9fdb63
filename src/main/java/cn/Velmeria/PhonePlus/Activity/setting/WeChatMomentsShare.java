/*
 * Share action for the WeChat Moments option of LangmaMobileShareAct. It records event "104", sets
 * shareType to 2 before sharing, and calls ShareManager with 6 and 2 plus text, QR image and URL
 * from the activity. The callback ignores the result.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class WeChatMomentsShare implements ActionCallback {
    final LangmaMobileShareAct shareActivity;

    WeChatMomentsShare(LangmaMobileShareAct shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onAction() {
        PNApplication.recordEvent("104", "赚金币-微信朋友圈");
        shareActivity.shareType = 2;
        ShareManager.getInstance().share(shareActivity, 6, 2, shareActivity.getShareContent(), shareActivity.getShareContent(),
                shareActivity.saveQrImage(), shareActivity.getShareUrl(), new WeChatMomentsShareCallback(this));
    }
}
