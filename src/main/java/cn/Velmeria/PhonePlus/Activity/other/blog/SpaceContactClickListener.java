/*
 * Click handler on the space screen that opens ContactDetailActivity for the activity's userId.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.friends.ContactDetailActivity;

class SpaceContactClickListener implements View.OnClickListener {
    final SpaceAct activity;

    SpaceContactClickListener(SpaceAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        ContactDetailActivity.start(activity, activity.userId);
    }
}
