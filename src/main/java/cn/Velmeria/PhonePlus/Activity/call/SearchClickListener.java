/*
 * Opens SearchActivity from the clicked view's context, with no extra arguments.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.search.SearchActivity;

class SearchClickListener implements View.OnClickListener {

    final CallFragment fragment;

    SearchClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SearchActivity.start(v.getContext());
    }

}
