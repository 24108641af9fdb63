/*
 * Handles a tap on a group member row: in edit mode it toggles the checkbox, and otherwise it
 * opens the contact detail page.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.friends.ContactDetailActivity;
import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.service.LoginSession;

class MemberClickListener implements View.OnClickListener {
    final GroupMemberAdapter owner;
    final MemberViewHolder holder;
    final GroupMember member;

    MemberClickListener(GroupMemberAdapter owner, MemberViewHolder holder, GroupMember member) {
        this.owner = owner;
        this.holder = holder;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        if (owner.isEditable()) {
            if (!holder.checkBox.isChecked())
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
            // Reported after the toggle, because setChecked runs MemberCheckListener, which
            // updates selectedMembers first. Tapping the logged-in user checks the box but leaves
            // the count unchanged.
            if (owner.listener != null)
                owner.listener.onSelectionChanged(owner.selectedMembers.size());
        } else {
            // Outside edit mode, tapping the logged-in user's own row does nothing.
            if (member.getUserId() != LoginSession.getInstance().getMasterInfo().getUserId()) {
                int userId = member.getUserId();
                ContactDetailActivity.start(owner.context, userId);
            }

        }
    }
}
