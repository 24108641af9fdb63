/*
 * Opens ZoneBgDownAct with the application context when the zone screen's reset row is clicked.
 */
package cn.Velmeria.PhonePlus.Activity.other.bg_select;

import android.view.View;

class ZoneBgSelectClickListener implements View.OnClickListener {

	final ZoneBgSelectAct activity;

	ZoneBgSelectClickListener(ZoneBgSelectAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ZoneBgDownAct.launch(activity.getAppContext());
	}

}
