/*
 * Search box watcher for SelectFriendsAct: edits call loadFriends once the activity's loaded flag
 * is set, and the clear button shows only while the text is not blank.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.text.Editable;
import android.text.TextWatcher;

import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class SelectFriendsTextWatcher implements TextWatcher {
    final SelectFriendsAct activity;
    SelectFriendsTextWatcher(SelectFriendsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // While loaded is false no query is started, however the text changes.
        if (activity.loaded) {
            activity.loadFriends();
        }
        if (StringUtils.isBlank(s.toString())) {
            ViewUtils.setVisible(activity.searchDeleteButton, false);
        } else {
            ViewUtils.setVisible(activity.searchDeleteButton, true);
        }
    }
}
