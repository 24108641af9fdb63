package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

/**
 * Add-friend button of {@link FriendDetailAct}: sends the add-friend request (3000043, the same
 * call ContactDetailActivity.onAddFriend makes); the 2015 result is handled by the screen.
 */
class AddFriendClickListener implements View.OnClickListener {
    final FriendDetailAct activity;

    AddFriendClickListener(FriendDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, 0);
        ServiceHelper.getInstance().addFriend(activity.userId);
    }
}
