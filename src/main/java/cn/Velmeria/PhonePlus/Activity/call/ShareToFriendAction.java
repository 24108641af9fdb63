/*
 * When triggered, records an analytics event, sets the share activity's shareType to 1 and asks
 * ShareManager to share. The share uses the activity's title, content built from the given text
 * and the activity's URL, and reports back to a ShareToFriendCallback.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.callbacks.ActionCallback;
import cn.Velmeria.PhonePlus.service.contact.ShareManager;

class ShareToFriendAction implements ActionCallback {
    
    final CallShareAct activity;
    final String content;
    
    ShareToFriendAction(CallShareAct activity,String content){
        this.activity=activity;
        this.content=content;
    }
    
    @Override
    public void onAction() {
        PNApplication.recordEvent("104", "\u8d5a\u91d1\u5e01-\u5fae\u4fe1\u597d\u53cb");
        activity.shareType=1;
        ShareManager.getInstance().share(activity,6,1, activity.getShareTitle(), activity.getShareContent(content),"", activity.buildShareUrl(),new ShareToFriendCallback(this));
    }
    
}
