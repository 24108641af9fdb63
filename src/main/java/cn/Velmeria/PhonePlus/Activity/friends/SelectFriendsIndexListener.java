/*
 * Side-index listener for SelectFriendsAct. The chosen key is looked up in indexMap, shown in
 * keyHintView and used to scroll stickyListView. onStart and onStop both hide the hint.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

import cn.Velmeria.PhonePlus.custom_view.ImageLoadListener;

class SelectFriendsIndexListener implements ImageLoadListener {
    final SelectFriendsAct selectFriendsAct;

    SelectFriendsIndexListener(SelectFriendsAct act) {
        this.selectFriendsAct = act;
    }

    @Override
    public void onResult(String key) {
        // "#" is stored under "{" in the index map
        Integer selection = (Integer) this.selectFriendsAct.indexMap.get(key.equals("#") ? "{" : key);
        // Unlike the other index listeners here, no header count is added. The stored value is
        // used as the list position as it is, offset upward by the header height.
        boolean hasKey = selection != null;
        if (hasKey) {
            if (this.selectFriendsAct.keyHintView.getVisibility() != View.VISIBLE) {
                this.selectFriendsAct.keyHintView.setVisibility(View.VISIBLE);
            }
            this.selectFriendsAct.keyHintView.setText(key);
            ((SelectFriendsAct) this.selectFriendsAct).stickyListView.setSelectionFromTop(selection.intValue(), -((SelectFriendsAct) this.selectFriendsAct).stickyListView.getHeaderHeight());
        }
    }

    @Override
    public void onStart() {
        this.selectFriendsAct.keyHintView.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        this.selectFriendsAct.keyHintView.setVisibility(View.GONE);
    }
}
