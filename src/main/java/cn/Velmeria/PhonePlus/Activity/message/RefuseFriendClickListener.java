/*
 * A click shows a delayed progress dialog with StringResources.tian_jia_zhong and calls
 * ServiceHelper.addFriend with the chat user's id. It then hides the add-friend layout and submits
 * RefuseFriendTask to the thread pool, which stores the refuse flag.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;

class RefuseFriendClickListener implements View.OnClickListener {

    final SingleMessageDetailAct activity;

    RefuseFriendClickListener(SingleMessageDetailAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // 拒绝添加好友
        activity.showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, StringResources.tian_jia_zhong);
        ServiceHelper.getInstance().addFriend(activity.userDetail.getUserId());
        activity.addFriendLayout.setVisibility(View.GONE);

        ThreadPoolManager.getInstance().submitTask(new RefuseFriendTask(this));
    }
}
