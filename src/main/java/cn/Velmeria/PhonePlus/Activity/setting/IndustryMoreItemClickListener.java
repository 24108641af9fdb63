package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;
import android.widget.AdapterView;

class IndustryMoreItemClickListener implements AdapterView.OnItemClickListener {
    final IndustryMoreAct industryMoreAct;

    IndustryMoreItemClickListener(IndustryMoreAct act) {
        industryMoreAct = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped row and stores its text as the pending choice. Notifying a change redraws the
        // rows so the highlight moves.
        industryMoreAct.adapter.setSelectedPosition(position);
        industryMoreAct.adapter.notifyDataSetChanged();
        industryMoreAct.selectedValue = industryMoreAct.adapter.getItemText(position);
    }
}
