/*
 * Empties the group search box when clicked. Setting empty text fires the field's TextWatchers
 * like any other edit.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final MyGroupFragment fragment;

    ClearSearchClickListener(MyGroupFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.searchEdit.setText("");
    }
}
