package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final PublicAccountSearchAct activity;

	SearchClickListener(PublicAccountSearchAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startSearch();
	}
}
