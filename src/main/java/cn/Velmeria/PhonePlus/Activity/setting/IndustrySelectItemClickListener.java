package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;
import android.widget.AdapterView;

class IndustrySelectItemClickListener implements AdapterView.OnItemClickListener {
    final IndustrySelectAct industrySelectAct;

    IndustrySelectItemClickListener(IndustrySelectAct act) {
        industrySelectAct = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String value = industrySelectAct.adapter.getEntryText(position);
        // the "more" entry opens the full list of the group
        if ("more".equals(value)){
            // The group's full array is looked up by group name. A group missing from industryMap
            // passes null.
            IndustryMoreAct.start(industrySelectAct, industrySelectAct.adapter.getSectionTitle(position), (String[]) industrySelectAct.industryMap.get(industrySelectAct.adapter.getSectionTitle(position)));
        } else {
            // Records child and group, then moves the highlight. Notifying a change redraws every row.
            industrySelectAct.selectedChild = industrySelectAct.adapter.getEntryText(position);
            industrySelectAct.adapter.setSelectedPosition(position);
            industrySelectAct.adapter.notifyDataSetChanged();
            industrySelectAct.selectedParent = industrySelectAct.adapter.getSectionTitle(position);
        }
    }
}
