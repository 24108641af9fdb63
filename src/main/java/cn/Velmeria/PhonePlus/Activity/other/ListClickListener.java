/*
 * Forwards each click to the list activity's onEmptyViewClick, passing the clicked view unchanged.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;

class ListClickListener implements View.OnClickListener {
    final ListAct listAct;

    ListClickListener(ListAct listAct) {
        this.listAct = listAct;
    }

    @Override
    public void onClick(View view) {
        listAct.onEmptyViewClick(view);
    }
}
