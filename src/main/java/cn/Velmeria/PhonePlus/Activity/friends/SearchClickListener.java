package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.search.SearchActivity;

class SearchClickListener implements View.OnClickListener {
    final ContactsFragment fragment;

    SearchClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens SearchActivity with the clicked view's context.
        SearchActivity.start(v.getContext());
    }
}
