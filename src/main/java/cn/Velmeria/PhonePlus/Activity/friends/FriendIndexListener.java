/*
 * Side-index listener for FriendListAct. A selected key is looked up in letterPositions, echoed in
 * keyTextView and used to scroll friendListView to that letter's first row. onStart hides the
 * hint, while onStop clears focus from whichever view holds it and leaves the hint as it is.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.view.View;

import cn.Velmeria.PhonePlus.custom_view.ImageLoadListener;

class FriendIndexListener implements ImageLoadListener {
    final FriendListAct friendListAct;

    FriendIndexListener(FriendListAct act) {
        this.friendListAct = act;
    }

    @Override
    public void onResult(String keyChar) {
        // "#" is stored under "{" in the position map
        Integer offset = (Integer) this.friendListAct.letterPositions.get(keyChar.equals("#") ? "{" : keyChar);
        boolean hasKey = offset != null;
        if (hasKey) {
            if (this.friendListAct.keyTextView.getVisibility() != View.VISIBLE) {
                this.friendListAct.keyTextView.setVisibility(View.VISIBLE);
            }
            this.friendListAct.keyTextView.setText(keyChar);
            // The offset counts data rows only, so the header count is added. The negative header
            // height is passed as the distance from the top.
            this.friendListAct.friendListView.setSelectionFromTop(this.friendListAct.friendListView.getHeaderViewsCount() + offset.intValue(), -this.friendListAct.friendListView.getHeaderHeight());
        }
    }

    @Override
    public void onStart() {
        this.friendListAct.keyTextView.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        View focusedView = this.friendListAct.getCurrentFocus();
        if (focusedView != null) {
            focusedView.clearFocus();
        }
    }
}
