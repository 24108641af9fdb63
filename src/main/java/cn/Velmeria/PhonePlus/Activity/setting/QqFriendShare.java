/*
 * Share action for the QQ friend option of LangmaMobileShareAct. It records event "104" and sets
 * shareType to 4 before the share starts. It then passes the activity's title, content, QR image
 * from saveQrImage and URL to ShareManager, and the result callback ignores the outcome.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class QqFriendShare implements ActionCallback {
    final LangmaMobileShareAct shareActivity;

    QqFriendShare(LangmaMobileShareAct shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onAction() {
        PNApplication.recordEvent("104", "赚金币-QQ好友");
        shareActivity.shareType = 4;
        ShareManager.getInstance().share(shareActivity, 4, 1,
                shareActivity.getShareTitle(), shareActivity.getShareContent(), shareActivity.saveQrImage(),
                shareActivity.getShareUrl(), new QqFriendShareCallback(this));
    }
}
