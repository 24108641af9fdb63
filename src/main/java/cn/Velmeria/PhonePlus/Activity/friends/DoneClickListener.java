package cn.Velmeria.PhonePlus.Activity.friends;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.Velmeria.PhonePlus.model.GroupMember;

import java.util.ArrayList;

/** "Done" button of {@link SelectMemberAct}: returns the selected user ids as "KEY_EXTRAS" and closes. */
class DoneClickListener implements View.OnClickListener {
    final SelectMemberAct activity;

    DoneClickListener(SelectMemberAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Integer> ids = new ArrayList<>();
        if (activity.adapter != null) {
            for (GroupMember member : activity.adapter.getSelectedMembers()) {
                ids.add(member.getUserId());
            }
        }
        Intent data = new Intent();
        data.putExtra("KEY_EXTRAS", ids);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
