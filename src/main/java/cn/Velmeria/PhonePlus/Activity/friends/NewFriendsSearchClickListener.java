/*
 * Click listener that opens SearchActivity using the clicked view's own context rather than the
 * stored activity.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.search.SearchActivity;

class NewFriendsSearchClickListener implements View.OnClickListener {
    final NewFriendsAct newFriendsAct;

    NewFriendsSearchClickListener(NewFriendsAct act) {
        this.newFriendsAct = act;
    }

    @Override
    public void onClick(View v) {
        SearchActivity.start(v.getContext());
    }
}
