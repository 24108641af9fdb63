/*
 * Keeps a bitmask of checked report reasons on the activity, with one bit per check box, and
 * enables the submit button while any bit is set.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.widget.CompoundButton;

final class CheckBoxFlagListener implements CompoundButton.OnCheckedChangeListener {
	final ReportAct activity;
	private final int bitIndex;

	CheckBoxFlagListener(ReportAct activity, int bitIndex) {
		this.activity = activity;
		this.bitIndex = bitIndex;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Example: bitIndex 2 gives flag 4; checking sets that bit and unchecking clears it, and
		// the button turns off once selectedReasons is back to 0.
		int flag = 1 << bitIndex;
		if (isChecked) {
			activity.selectedReasons |= flag;
		} else {
			activity.selectedReasons &= ~flag;
		}
		activity.submitButton.setEnabled(activity.selectedReasons > 0);
	}
}
