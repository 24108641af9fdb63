/*
 * Posted with runOnUiThread from the JavaScript bridge to make the thread page's header share
 * image visible.
 */
package cn.Velmeria.PhonePlus.Activity.message.public_account;

import android.view.View;

class ShowShareButtonTask implements Runnable {

	final ThreadDetailBridge owner;

	ShowShareButtonTask(ThreadDetailBridge owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.threadDetailAct.header.rightImage.setVisibility(View.VISIBLE);
	}
}
