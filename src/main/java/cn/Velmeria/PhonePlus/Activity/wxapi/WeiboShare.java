/*
 * Handles a tap on the Sina Weibo option: it logs an analytics event, sets shareType 3, then
 * shares through ShareManager handler 5 in mode 0, and WeiboShareCallback gets the result.
 */
package cn.Velmeria.PhonePlus.Activity.wxapi;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class WeiboShare implements ActionCallback {

    final WXEntryActivity2 activity;

    WeiboShare(WXEntryActivity2 act) {
        this.activity = act;
    }

    @Override
    public void onAction() {
        PNApplication.recordEvent("104","赚金币-新浪微博");
        activity.shareType = 3;
        ShareManager.getInstance()
                                .share(activity, 5, 0,activity.getShareTitle(), activity.getShareDescription(),
                                        activity.getShareImagePath(),activity.getShareUrl(),new WeiboShareCallback(this));
        // After the share has started, stores handler 5's data object on the activity's
        // weiboHandler field.
        activity.weiboHandler = (com.weibo.sdk.android.a.a) ShareManager.getInstance().getHandler(5).getData();
       }

}
