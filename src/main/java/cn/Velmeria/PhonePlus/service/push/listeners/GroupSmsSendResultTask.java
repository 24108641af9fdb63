/*
 * Applies a group message send result to the stored message. It finds the message by group and old
 * sequence id and marks it 1 on success or -1 on failure. It replaces the message id with the new
 * one and sets the timestamp only on success. It then saves and broadcasts the message and updates
 * the send state of the group's conversation row; nothing happens if the message is not found.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.content.ContentValues;
import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.push.PushManager;

class GroupSmsSendResultTask implements Runnable {
	final GroupSmsListener owner;
	final int groupId;
	final long smsId;
	final int state;
	final long newSmsId;
	final int timeStamp;

	GroupSmsSendResultTask(GroupSmsListener owner, int groupId, long smsId, int state, long newSmsId
			, int timeStamp) {
		this.owner = owner;
		this.groupId = groupId;
		this.smsId = smsId;
		this.state = state;
		this.newSmsId = newSmsId;
		this.timeStamp = timeStamp;
	}

	@Override
	public void run() {
		PNMessage msg = MessageGroupTable.getBySeq(groupId, (int) this.smsId);
		if (msg != null) {
			// Any non-zero state counts as failure, so state 5 stores -1 and leaves the timestamp
			// unchanged.
			msg.setState(state == 0 ? (short) 1 : (short) -1);
			msg.setSmsId(this.newSmsId);
			if (state == 0) {
				msg.setTimeStamp(this.timeStamp);
			}
			MessageGroupTable.updateSmsStatus(msg);
			Bundle bundle = new Bundle();
			bundle.putSerializable("KEY_PN_MESSAGE", msg);
			PushManager.getInstance().sendMessage(3000090, bundle);

			ContentValues cv = new ContentValues();
			cv.put("send_state", state == 0 ? (short)1:(short)-1);
			MessageItemTable.update(cv, "group_id = '" + groupId + "'", null);
		}
	}
}
