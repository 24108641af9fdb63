/*
 * Click handler that finishes the group-member screen it was built with, closing it without
 * further action.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.view.View;

/**
 * 关闭群成员界面
 */
final class MemberCloseClickListener implements View.OnClickListener {
    final GroupMemberAct act;

    MemberCloseClickListener(GroupMemberAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.finish();
    }
}
