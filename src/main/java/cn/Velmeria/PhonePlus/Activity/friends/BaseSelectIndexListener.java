/*
 * Drives the letter side index for BaseSelectFriendsAct. A chosen key is looked up in the
 * activity's nameIndex, shown in letterHint and used to scroll listView to that letter's first
 * row. onStart and onStop both hide the hint.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

import cn.Velmeria.PhonePlus.custom_view.ImageLoadListener;

class BaseSelectIndexListener implements ImageLoadListener {
    final BaseSelectFriendsAct baseAct;

    BaseSelectIndexListener(BaseSelectFriendsAct act) {
        this.baseAct = act;
    }

    @Override
    public void onResult(String key) {
        // "#" is stored under "{" in the index map
        Integer selection = (Integer) this.baseAct.nameIndex.get(key.equals("#") ? "{" : key);
        boolean hasKey = selection != null;
        if (hasKey) {
            if (this.baseAct.letterHint.getVisibility() != View.VISIBLE) {
                this.baseAct.letterHint.setVisibility(View.VISIBLE);
            }
            this.baseAct.letterHint.setText(key);
            // Stored positions count data rows only, so the header count is added to them. For
            // example, one header and a stored index of 4 select list row 5.
            this.baseAct.listView.setSelectionFromTop(this.baseAct.listView.getHeaderViewsCount() + selection.intValue(), -this.baseAct.listView.getHeaderHeight());
        }
    }

    @Override
    public void onStart() {
        this.baseAct.letterHint.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        this.baseAct.letterHint.setVisibility(View.GONE);
    }
}
