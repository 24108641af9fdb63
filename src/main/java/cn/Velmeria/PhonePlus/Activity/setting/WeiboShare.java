/*
 * Share action for the Weibo option. It records event "104", sets shareType to 3 and calls
 * ShareManager with 5 and 0, then stores the data of ShareManager's handler 5 in weiboHandler.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class WeiboShare implements ActionCallback {
    final LangmaMobileShareAct shareActivity;

    WeiboShare(LangmaMobileShareAct shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onAction() {
        PNApplication.recordEvent("104", "赚金币-新浪微博");
        shareActivity.shareType = 3;
        ShareManager.getInstance().share(shareActivity, 5, 0, shareActivity.getShareTitle(), shareActivity.getShareContent(),
                shareActivity.saveQrImage(), shareActivity.getShareUrl(), new WeiboShareCallback(this));
        // This read comes after share returns, and the cast throws ClassCastException if the data
        // has another type.
        shareActivity.weiboHandler = (com.weibo.sdk.android.a.a) ShareManager.getInstance().getHandler(5).getData();
    }
}
