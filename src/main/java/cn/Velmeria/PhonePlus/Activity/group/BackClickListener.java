/*
 * Click listener that makes a tap on its view act like the back key of the group detail activity.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.view.View;

class BackClickListener implements View.OnClickListener{
	final GroupMessageDetailAct activity;
	BackClickListener(GroupMessageDetailAct activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
