/*
 * Opens the search screen from the clicked view's context through SearchActivity.start; the stored
 * activity plays no part in the launch.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.search.SearchActivity;

class MessageSearchClickListener implements View.OnClickListener {
    final MessageAct activity;

    MessageSearchClickListener(MessageAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchActivity.start(v.getContext());
    }
}
