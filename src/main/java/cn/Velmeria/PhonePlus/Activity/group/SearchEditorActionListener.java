/*
 * Runs the fragment's search when the keyboard's search action is pressed.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final MyGroupFragment fragment;

    SearchEditorActionListener(MyGroupFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // 3 is EditorInfo.IME_ACTION_SEARCH; returning true consumes it. Any other action returns
        // false and is left to the default handling.
        if (actionId == 3) {
            result = true;
            this.fragment.onSearch();
        }
        return result;
    }
}
