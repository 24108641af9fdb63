package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CallLog;

import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

/**
 * Operation list of {@link FriendDetailAct}. Blacklisted: 0 removes from the blacklist.
 * Otherwise: 0 detailed profile, 1 call records, 2 edit remark, 3 delete friend, 4 add to blacklist.
 */
class OperationItemClickListener implements DialogInterface.OnClickListener {
    final FriendDetailAct activity;

    OperationItemClickListener(FriendDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int userId = activity.userId;
        if (activity.inBlacklist) {
            if (which == 0) {
                activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, 0);
                ServiceHelper.getInstance().deleteBlackList(userId);
            }
            return;
        }
        switch (which) {
            case 0:
                activity.startActivity(new Intent(activity, FriendDetailMoreAct.class).putExtra("KEY_USER_ID", userId));
                break;
            case 1:
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, CallLog.Calls.CONTENT_URI));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                RemarkEditAct.start(activity, 1, userId);
                break;
            case 3:
                activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, 0);
                ServiceHelper.getInstance().deleteFriend(userId);
                break;
            case 4:
                activity.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, 0);
                ServiceHelper.getInstance().addBlackList(userId);
                break;
            default:
                break;
        }
    }
}
