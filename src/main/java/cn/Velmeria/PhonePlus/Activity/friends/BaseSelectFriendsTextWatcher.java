/*
 * Text watcher for the friend picker search box: after every edit it refilters the list with the
 * new text, then shows the clear button only while the text is not blank.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.text.Editable;
import android.text.TextWatcher;

import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class BaseSelectFriendsTextWatcher implements TextWatcher{
    final BaseSelectFriendsAct activity;

    BaseSelectFriendsTextWatcher(BaseSelectFriendsAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Filtering runs before the button toggle and on every edit, including when the text
        // becomes empty.
        activity.filterList(s);
        if (StringUtils.isBlank(s.toString())) {
            ViewUtils.setVisible(activity.searchDelete, false);
        } else {
            ViewUtils.setVisible(activity.searchDelete, true);
        }
    }
}
