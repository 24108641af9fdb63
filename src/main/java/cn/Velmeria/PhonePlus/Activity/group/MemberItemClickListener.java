package cn.Velmeria.PhonePlus.Activity.group;

import android.view.View;
import android.widget.AdapterView;

import cn.Velmeria.PhonePlus.Activity.friends.ContactDetailActivity;
import cn.Velmeria.PhonePlus.model.GroupMember;

/**
 * 群空间成员头像：打开该成员的资料页
 */
class MemberItemClickListener implements AdapterView.OnItemClickListener {
    final GroupSpaceAct activity;

    MemberItemClickListener(GroupSpaceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupMember member = (GroupMember) parent.getItemAtPosition(position);
        if (member != null) {
            ContactDetailActivity.start(activity, member.getUserId());
        }
    }
}
