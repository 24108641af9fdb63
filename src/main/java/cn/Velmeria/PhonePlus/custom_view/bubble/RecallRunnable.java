/*
 * Recall work for the message of the TracelessRecallListener reached through
 * RecallConfirmListener. It looks the message up by SMS ID when nonzero, otherwise by sequence ID
 * and direction. If the message is found, it posts handler message 2045 with a bundle naming
 * SingleMessageDetailBaseAct. It always then sends the message status.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.message.SingleMessageDetailBaseAct;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;

class RecallRunnable implements Runnable {

	final RecallConfirmListener listener;

	RecallRunnable(RecallConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		boolean isExist = false;
		if (listener.listener.message.getSmsId() != 0) {
			isExist = PNMessageTable.existsSmsId(listener.listener.message.getSmsId());
		} else if (listener.listener.message.getSeqId() != 0) {
			isExist = PNMessageTable.existsBySeqAndDirection(listener.listener.message.getSeqId(), listener.listener.message.getDirection());
		}
		if (isExist) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
			HandlerManager.getInstance().sendMessage(2045, bundle);
		}
		ServiceHelper.getInstance().sendMessageStatus(listener.listener.message.getIntId(), listener.listener.message.getSeqId(), listener.listener.message.getSmsId());
	}
}
