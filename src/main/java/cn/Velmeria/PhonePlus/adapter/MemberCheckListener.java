/*
 * Keeps GroupMemberAdapter's selectedMembers in step with one member's checkbox.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.widget.CompoundButton;

import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.service.LoginSession;

class MemberCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GroupMemberAdapter owner;
    final GroupMember member;

    MemberCheckListener(GroupMemberAdapter owner, GroupMember member) {
        this.owner = owner;
        this.member = member;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the logged-in user never adds them, so the selection leaves that user out;
        // unchecking removes by id and does nothing when the id is absent.
        if (isChecked) {
            if (member.getUserId() != LoginSession.getInstance().getMasterInfo().getUserId())
                owner.selectedMembers.put(member.getUserId(), member);
        } else {
            owner.selectedMembers.remove(member.getUserId());
        }
    }

}
