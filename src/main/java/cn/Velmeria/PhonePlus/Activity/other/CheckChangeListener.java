/*
 * Checkbox listener that ignores the new checked value and asks BasePhoneVeifyAct to re-evaluate
 * its submit state on every change.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final BasePhoneVeifyAct act;

    CheckChangeListener(BasePhoneVeifyAct act) {
        this.act = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        act.updateSubmitState();
    }
}
