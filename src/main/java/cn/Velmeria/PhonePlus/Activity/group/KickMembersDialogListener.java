/*
 * On confirmation, collects the user ids of the adapter's selected members, shows a progress
 * dialog and passes the group id and those ids to ServiceHelper.setGroupMembers. The which
 * argument is not checked.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.content.DialogInterface;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

/**
 * 踢出群成员确认对话框监听器
 */
final class KickMembersDialogListener implements DialogInterface.OnClickListener {
    final GroupMemberAct act;

    KickMembersDialogListener(GroupMemberAct act) {
        this.act = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // getSelectedMembers() is called on each pass, so the list must keep its size between
        // sizing the array and filling it.
        int[] memberIds = new int[this.act.adapter.getSelectedMembers().size()];
        for (int i = 0; i < this.act.adapter.getSelectedMembers().size(); i++) {
            memberIds[i] = ((GroupMember) this.act.adapter.getSelectedMembers().get(i)).getUserId();
        }
        this.act.showLoadingDialogNow(PromptDialog.ICON_PROGRESS, StringResources.yi_chu_zhong);
        ServiceHelper.getInstance().setGroupMembers(this.act.groupInfo.getGroupId(), memberIds);
    }
}
