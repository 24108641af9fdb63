/*
 * Click handler that calls IndustrySelectAct's returnResult, whatever view was clicked; it holds
 * only the activity reference.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

class IndustrySelectClickListener implements View.OnClickListener {
    final IndustrySelectAct industrySelectAct;

    IndustrySelectClickListener(IndustrySelectAct act) {
        industrySelectAct = act;
    }

    @Override
    public void onClick(View v) {
        industrySelectAct.returnResult();
    }
}
