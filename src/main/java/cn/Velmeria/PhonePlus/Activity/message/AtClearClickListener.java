/*
 * Clear-button handler for the mention search: it empties the search field and reruns the adapter
 * filter with the key built for empty text.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;

class AtClearClickListener implements View.OnClickListener {
    final AtAct atAct;

    AtClearClickListener(AtAct atAct) {
        this.atAct = atAct;
    }

    @Override
    public void onClick(View v) {
        atAct.searchEdit.setText("");
        atAct.adapter.getFilter().filter(atAct.buildFilterKey(""));
    }
}
