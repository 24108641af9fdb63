/*
 * Search-box listener for FindAct. Submitting a query runs findAct.search and returns true to mark
 * the submit as handled. Text edits are ignored.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.widget.OnQueryChangeListener;

class FindSearchListener implements OnQueryChangeListener {
    final FindAct findAct;

    FindSearchListener(FindAct findAct) {
        this.findAct = findAct;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        findAct.search(query);
        return true;
    }

    @Override
    public void onQueryTextChange(String newText) {
    }
}
