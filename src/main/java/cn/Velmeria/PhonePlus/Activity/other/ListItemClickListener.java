/*
 * Forwards item clicks from an AdapterView to the list activity's onListItemClick, keeping
 * position and id.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ListAct listAct;

    ListItemClickListener(ListAct listAct) {
        this.listAct = listAct;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast throws ClassCastException if the parent is not a ListView.
        listAct.onListItemClick((ListView) parent, view, position, id);
    }
}
