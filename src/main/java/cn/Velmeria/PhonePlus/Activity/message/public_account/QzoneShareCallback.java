/*
 * On a successful Qzone share, reports it via shareToPlatform with the action id and code 3, as QQ
 * friends do.
 */
package cn.Velmeria.PhonePlus.Activity.message.public_account;

import cn.Velmeria.PhonePlus.callbacks.SelectionListener;

class QzoneShareCallback implements SelectionListener {

	final QzoneShareOption owner;

	QzoneShareCallback(QzoneShareOption owner) {
		this.owner = owner;
	}

	@Override
	public void onSelected(boolean bSuccess) {
		if (bSuccess) {
			owner.activity.shareToPlatform(owner.actionId, 3);
		}
	}

}
