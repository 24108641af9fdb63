/*
 * Connects the alphabet side bar to the mention list. While a letter is touched, the overlay shows
 * that letter and the list jumps to the letter's first row. The overlay hides when touching starts
 * or stops.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.custom_view.ImageLoadListener;

class AtLetterSideBarListener implements ImageLoadListener {
    final AtAct atAct;

    AtLetterSideBarListener(AtAct atAct) {
        this.atAct = atAct;
    }

    @Override
    public void onStart() {
        atAct.keyTextView.setVisibility(View.GONE);
    }

    @Override
    public void onResult(String result) {
        // "#" entries are stored under "{" in the index map
        Integer foundPosition = atAct.nameIds.get(result.equals("#") ? "{" : result);
        boolean isContainKey = (foundPosition != null);
        if (isContainKey) {
            TextView keyTextView = atAct.keyTextView;
            if (keyTextView.getVisibility() != View.VISIBLE) {
                keyTextView.setVisibility(View.VISIBLE);
            }
            keyTextView.setText(result);
            int cursorPosition = foundPosition;
            // Example: nameIds B=2 with one header view selects list position 3 and places it at
            // the top. A letter with no entry changes nothing.
            atAct.listView.setSelectionFromTop(cursorPosition + atAct.listView.getHeaderViewsCount(), 0);
        }
    }

    @Override
    public void onStop() {
        atAct.keyTextView.setVisibility(View.GONE);
    }
}
