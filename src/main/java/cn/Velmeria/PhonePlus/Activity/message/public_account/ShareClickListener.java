/*
 * Share button handler for a thread page, built by ThreadDetailBridge with the details it read
 * from the page.
 */
package cn.Velmeria.PhonePlus.Activity.message.public_account;

import android.view.View;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.model.ContactDetail;

class ShareClickListener extends ExtendOnClickListener {

	final ThreadDetailBridge owner;
	final ContactDetail shareInfo;
	final String imagePath;

	ShareClickListener(ThreadDetailBridge owner, ContactDetail shareInfo, String imagePath) {
		this.owner = owner;
		this.shareInfo = shareInfo;
		this.imagePath = imagePath;
	}

	@Override
	public void onClick(boolean networkAvailable, boolean online, boolean repeated, View v) {
		// Repeated clicks do nothing.
		if (!repeated) {
			// Logs event 102 and opens ThreadShareAct for a result with request code 100, the code
			// ThreadDetailAct.onActivityResult checks before reloading the page.
			PNApplication.recordEvent("102", "蜂人日记分享");
			ThreadShareAct.start(owner.threadDetailAct, 100, shareInfo.url, shareInfo.title, shareInfo.content, imagePath, shareInfo.actionId, shareInfo.shareType);
		}
	}

}
