/*
 * Holds the title and the select, download and reset rows of a background selection screen. The
 * constructor stores only the activity, so the view fields stay null until they are assigned.
 */
package cn.Velmeria.PhonePlus.Activity.other.bg_select;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class BgSelectViews {

	TextView titleView;
	RelativeLayout selectLayout;
	RelativeLayout downloadLayout;
	RelativeLayout resetLayout;

	final BaseBgSelectAct activity;

	protected BgSelectViews(BaseBgSelectAct activity) {
		this.activity = activity;
	}
}
