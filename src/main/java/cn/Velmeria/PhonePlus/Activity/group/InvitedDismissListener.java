/*
 * When the dialog is dismissed by any means, sets result code 5 on the invite screen and finishes
 * it.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.content.DialogInterface;

/**
 * 对话框关闭时设置结果并关闭页面
 */
final class InvitedDismissListener implements DialogInterface.OnDismissListener {
    final GroupMemberInvitedAct act;

    InvitedDismissListener(GroupMemberInvitedAct act) {
        this.act = act;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.act.setResult(5);
        this.act.finish();
    }
}
