/*
 * Caches the three text views of a call record row, looked up once at inflation so
 * CallLogAdapter.bindView can fill them each time the row is reused.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

class CallLogHolder {

	TextView callTypeView;
	TextView callTimeView;
	TextView callStateView;

	public CallLogHolder(View view) {
		callTypeView = (TextView) ViewUtils.findView(view, ViewIds.call_type);
		callTimeView = (TextView) ViewUtils.findView(view, ViewIds.call_time);
		callStateView = (TextView) ViewUtils.findView(view, ViewIds.call_state);
	}
}
