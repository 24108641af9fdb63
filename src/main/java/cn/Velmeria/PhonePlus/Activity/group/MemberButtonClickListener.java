/*
 * In manage mode the button shows the exit-confirmation dialog; otherwise it opens the invite
 * selector, following the activity's isManageMode flag.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.view.View;

/**
 * 点击按钮的监听器
 */
final class MemberButtonClickListener implements View.OnClickListener {
    final GroupMemberAct act;

    MemberButtonClickListener(GroupMemberAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        if (act.isManageMode) {
            act.showExitConfirmDialog();
        } else {
            act.openInviteSelector();
        }
    }
}
