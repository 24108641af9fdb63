package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

class SearchDeleteListener implements View.OnClickListener {
	final PublicAccountSearchAct activity;

	SearchDeleteListener(PublicAccountSearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchEdit.setText("");
	}
}
