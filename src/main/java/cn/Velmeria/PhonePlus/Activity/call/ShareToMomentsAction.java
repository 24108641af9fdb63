/*
 * When triggered, records an analytics event, sets the share activity's shareType to 2 and asks
 * ShareManager to share. The share uses the activity's title, content built from the given text
 * and the activity's URL, and reports back to a ShareToMomentsCallback.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class ShareToMomentsAction implements ActionCallback {
    
    final CallShareAct activity;
    final String content;
    
    ShareToMomentsAction(CallShareAct activity,String content){
        this.activity=activity;
        this.content=content;
    }
    
    @Override
    public void onAction() {
        PNApplication.recordEvent("104", "\u8d5a\u91d1\u5e01-\u5fae\u4fe1\u670b\u53cb\u5708");
        activity.shareType=2;
        ShareManager.getInstance().share(activity,6,2,activity.getShareTitle(), activity.getShareContent(content),"", activity.buildShareUrl(),new ShareToMomentsCallback(this));
    }
    
    
}
