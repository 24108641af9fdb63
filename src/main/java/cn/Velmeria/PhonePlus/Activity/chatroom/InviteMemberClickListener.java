/*
 * Toggles one contact in the invite list between selected and unselected. It keeps the activity's
 * selectedMembers list and the selected-strip adapter in step, and it refreshes the
 * remaining-quota hint and the contact list after each click.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.SelectContact;

/** 邀请框联系人的单击事件 */
class InviteMemberClickListener implements View.OnClickListener {

    final ContactListAdapter adapter;
    /**
     * Index into adapter.activity.displayContacts, fixed when the listener is created.
     */
    final int position;
    final InviteContactViewHolder holder;

    InviteMemberClickListener(ContactListAdapter contactAdapter, int pos, InviteContactViewHolder viewHolder) {
        adapter = contactAdapter;
        position = pos;
        holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // The position was captured when the listener was created, so the row must still map to
        // the same index when it is clicked.
        final int userId = ((SelectContact) adapter.activity.displayContacts.get(position)).getUserId();
        final String tel = ((SelectContact) adapter.activity.displayContacts.get(position)).getTel();

        // A match on userId or phone number means the contact is already selected, so this click
        // removes it from both the list and the strip.
        SelectedMember member = adapter.activity.findSelectedMember(userId, tel);
        if (member != null) {  //取消选择该联系人
            holder.checkBox.setChecked(false);
            adapter.activity.selectedMembers.remove(member);
            adapter.activity.selectedAdapter.removeMember(member);

        }
        else if (userId > 0 && !adapter.activity.isExistingMember(userId)
                && adapter.activity.getRemainingQuota() <= 0) {
            // Selection is refused with a toast for a registered user who is not yet a member
            // (the only kind getRemainingQuota counts) when it is zero or less.
            adapter.activity.showToastById(StringResources.yao_qing_de_fei_cheng_ycgsx);
        }
        else {  //选取该联系人
            // A new member is appended to selectedMembers, and the strip gets it at the same last
            // index and scrolls to show it.
            holder.checkBox.setChecked(true);
            member = new SelectedMember(userId, tel, ((SelectContact) adapter.activity.displayContacts
                    .get(position)).getName(), ((SelectContact) adapter.activity.displayContacts.get(position)).getSysId());
            adapter.activity.selectedMembers.add(member);
            adapter.activity.selectedAdapter.addMember(adapter.activity.selectedMembers.size() - 1, member);
            adapter.activity.selectedRecycler.scrollToPosition(adapter.activity.selectedAdapter.getItemCount() - 1);
        }
        // A creator of a type-1 meeting who is not the current user sees a fixed label with no
        // count.
        if (adapter.activity.groupInfo != null
                && adapter.activity.groupInfo.getMeetingType() == 1
                && adapter.activity.groupInfo.getGroupCreatorId() != adapter.activity.selfUserId) {
            adapter.activity.selectedCountLabel.setText(adapter.activity
                    .getString(StringResources.xuan_ze_jia_ting_cheng_y));
        }
        else {
            // Otherwise the hint includes getRemainingQuota(), which can change after each
            // click.
            adapter.activity.selectedCountLabel.setText(adapter.activity
                    .getString(adapter.activity.meetingType != 1 ?
                                    StringResources.xuan_ze_hui_yi_cheng_yhkyqd_gfhycy :
                                    StringResources.xuan_ze_jia_ting_cheng_yhkyqd_gfjtcy,
                            adapter.activity.getRemainingQuota()));
        }
        // The whole list is refreshed so that other rows reflect the new selection state.
        adapter.activity.contactAdapter.notifyDataSetChanged();
    }

}
