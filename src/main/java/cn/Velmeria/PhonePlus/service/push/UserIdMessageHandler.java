/*
 * Shows a stranger-message notification for the bundle's PNMessage and KEY_USER_ID, which reads as
 * 0 when absent. A null bundle is ignored.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.PNMessage;

class UserIdMessageHandler implements BundleHandler {
	final PushEventDispatcher owner;

	UserIdMessageHandler(PushEventDispatcher instance) {
		this.owner = instance;
	}

	@Override
	public void handle(Bundle bundle) {
		if (bundle != null) {
			PNMessage msg = (PNMessage) bundle.getSerializable("KEY_PN_MESSAGE");
			int userId = bundle.getInt("KEY_USER_ID");
			PushNotifier.getInstance().notifyStrangerMessage(msg, userId);
		}
	}
}
