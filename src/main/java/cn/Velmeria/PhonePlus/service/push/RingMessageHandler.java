/*
 * Shows a notification for the PNMessage in the bundle unless its KEY_RING flag is false. A
 * missing flag counts as true, and a null bundle does nothing.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.PNMessage;

class RingMessageHandler implements BundleHandler {
	final PushEventDispatcher owner;

	RingMessageHandler(PushEventDispatcher instance) {
		this.owner = instance;
	}

	@Override
	public void handle(Bundle bundle) {
		if (bundle != null) {
			PNMessage msg = (PNMessage) bundle.getSerializable("KEY_PN_MESSAGE");
			boolean ring = bundle.getBoolean("KEY_RING", true);

			if (ring) {
				PushNotifier.getInstance().notifyMessage(msg);
			}
		}
	}
}
