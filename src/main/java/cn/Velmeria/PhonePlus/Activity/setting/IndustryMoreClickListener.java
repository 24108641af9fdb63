/*
 * Click handler that passes control back to IndustryMoreAct's finishWithSelection, whatever view
 * was clicked; it keeps no state of its own.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

class IndustryMoreClickListener implements View.OnClickListener {
    final IndustryMoreAct industryMoreAct;

    IndustryMoreClickListener(IndustryMoreAct act) {
        industryMoreAct = act;
    }

    @Override
    public void onClick(View v) {
        industryMoreAct.finishWithSelection();
    }
}
