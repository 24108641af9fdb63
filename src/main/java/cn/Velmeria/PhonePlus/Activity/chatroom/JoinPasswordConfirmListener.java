/*
 * Checks the typed meeting password against the activity's stored password on the dialog's confirm
 * button. A match shows a progress dialog and enters the room; a mismatch shows a toast and closes
 * the join screen.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;

/** 加入会议时会议密码确定的点击按钮事件 */
class JoinPasswordConfirmListener implements DialogInterface.OnClickListener {

    final ChatroomJoinAct activity;

    JoinPasswordConfirmListener(ChatroomJoinAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The comparison is exact and case-sensitive on the raw text, with no trimming.
        if (activity.passwordInput.getText().toString().equals(activity.password)) {
            activity.showLoadingDialogText(PromptDialog.ICON_PROGRESS, "");
            activity.passwordDialog.dismiss();
            activity.enterRoom();
        }
        else {
            activity.showToastById(StringResources.mi_ma_cuo_wu);
            // A wrong password ends the activity rather than letting the user retry in the dialog.
            activity.finish();
        }
    }

}
