/*
 * Opens ContactDetailActivity for a tapped friend. It reads the ContactRecord from FriendListAct's
 * adapter at the clicked position and passes that record's user id, with 0 and null for the
 * remaining arguments.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;
import android.widget.AdapterView;

import cn.Velmeria.PhonePlus.model.ContactRecord;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final FriendListAct friendListAct;

    FriendItemClickListener(FriendListAct act) {
        this.friendListAct = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactRecord contactRecord = this.friendListAct.adapter.getContact(position);
        ContactDetailActivity.start(this.friendListAct.asBaseActivity(), contactRecord.getUserId(), 0, null);
    }
}
