/*
 * Forwards each adapter item click to BaseListAct.onListItemClick, casting the AdapterView to
 * ListView, so it only works when attached to a ListView.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class BaseListItemClickListener implements AdapterView.OnItemClickListener {
    final BaseListAct act;
    BaseListItemClickListener(BaseListAct act) {
        this.act = act;
    }
    @Override
    public void onItemClick(AdapterView<?> l, View view, int position, long id) {
        act.onListItemClick((ListView) l, view, position, id);
    }
}
