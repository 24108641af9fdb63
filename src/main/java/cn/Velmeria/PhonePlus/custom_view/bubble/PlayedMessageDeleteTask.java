/*
 * Runs on the thread pool after an incoming voice message finishes. It looks for the next message
 * after the finished one's timestamp, in the one-to-one or group table, and writes a new state to
 * that row. A one-to-one row also gets a read receipt, and then PlayNextTask is scheduled on the
 * main handler 600 ms later. When nothing is found, it asks the service for a user sync instead,
 * which ends the chain.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.os.RemoteException;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;

class PlayedMessageDeleteTask implements Runnable {

	final VoicePlayCallback owner;

	PlayedMessageDeleteTask(VoicePlayCallback owner) {

		this.owner = owner;
	}

	@Override
	public void run() {

		PNMessage message = null;

		switch (owner.message.getSmsType()) {
		case 0:
			// The search is keyed on the finished message's peer id and timestamp.
			message = PNMessageTable.getNextPendingAudio(owner.message.getIntId(), owner.message.getTimeStamp());
			if (message != null) {
				PNMessageTable.markSmsFailed(message.getIntId(), message.getSmsId());
			}
			break;

		case 2:
			message = MessageGroupTable.getNextUnreadMessage(owner.message.getGroupId(), owner.message.getTimeStamp());
			if (message != null) {
				// Group rows are matched by group id and sms id and set to state 3.
				MessageGroupTable.updateStateBySmsId(message.getGroupId(), message.getSmsId(), 3);
			}
			break;

		default:
			break;
		}

		if (message != null) {
			// Read receipts go out only for one-to-one messages; group messages get none here.
			if (message.getSmsType() == 0) {
				ServiceHelper.getInstance().sendReadReceipt(message.getIntId(), message.getSeqId(),
						message.getSmsId(), false);
			}
		}

		if (message != null) {
			// The task is posted to the main handler, so PlayNextTask runs on the main thread
			// after a 600 ms pause.
			HandlerManager.getMainHandler().postDelayed(new PlayNextTask(this, message), 600);
		} else {
			try {
				ServiceHelper.getInstance().requestUserSync();
			} catch (RemoteException e) {
				// A failed sync request is only printed, and the task ends normally.
				e.printStackTrace();
			}
		}
	}
}
