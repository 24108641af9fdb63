/*
 * Share action for the QQ Zone option of LangmaMobileShareAct. It records event "104", sets
 * shareType to 5 before sharing, and calls ShareManager with the same first argument as the QQ
 * friend share but 2 instead of 1. The result callback ignores the outcome.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class QqZoneShare implements ActionCallback {
    final LangmaMobileShareAct shareActivity;

    QqZoneShare(LangmaMobileShareAct shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onAction() {
        PNApplication.recordEvent("104", "赚金币-QQ空间");
        shareActivity.shareType = 5;
        ShareManager.getInstance().share(shareActivity, 4, 2,
                shareActivity.getShareTitle(), shareActivity.getShareContent(), shareActivity.saveQrImage(),
                shareActivity.getShareUrl(), new QqZoneShareCallback(this));
    }
}
