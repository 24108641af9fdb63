/*
 * Re-runs the group search after every edit of the search box, after first updating the keyword
 * flag and the delete icon.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final MyGroupFragment fragment;

    SearchTextWatcher(MyGroupFragment fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // This is set first so it already holds the new value when updateDeleteIcon and onSearch
        // run; empty text makes it false.
        this.fragment.hasKeyword = s.length() > 0;
        this.fragment.updateDeleteIcon();
        this.fragment.onSearch();
    }
}
