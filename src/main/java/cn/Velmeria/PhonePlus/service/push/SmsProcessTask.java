/*
 * Drains the temporary message table one message at a time while the session is logged in or a
 * forced connection is running. Each type 0 or type 2 message is deduplicated, passed to its
 * MessageHandler, stored, reflected in the conversation list, announced through
 * PushEventDispatcher and then deleted from the temporary table. When no such message is left,
 * owner.checking is cleared under owner.lock so that tryStartCheck can start a new run. A message
 * that keeps reappearing is deleted and the run aborts.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.os.Bundle;
import android.text.TextUtils;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusException;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageTempTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.service.group.notice.BaseGroupSmsHandler;
import cn.Velmeria.PhonePlus.utils.Logger;
import cn.Velmeria.PhonePlus.utils.StringUtils;

class SmsProcessTask implements Runnable {
	final ConnectionChecker owner;

	SmsProcessTask(ConnectionChecker instance) {
		this.owner = instance;
	}

	@Override
	public void run() {
		while (ConnectionChecker.forceConnect || PushManager.getInstance().isLoggedIn()) {
			PNMessage currMessage = null;
			boolean isPesSms = false;
			boolean isGroupSms = false;
			currMessage = MessageTempTable.getLatestTempMessage();
			if (currMessage != null) {
				short smsType = currMessage.getSmsType();
				isPesSms = (smsType == 0) ? true : false;
				isGroupSms = (smsType == 2) ? true : false;

				// 防止一条消息，处理了30次还是无法结束，直接删除跳过
				if (owner.lastCheckTime == currMessage.getSmsId()) {
					if (owner.failureCount > 30) {
						MessageTempTable.deleteBySmsId(currMessage.getSmsId());
						throw new PhonePlusException("这个消息都尝试30次咯，还是无法处理，检查一下。" + currMessage);
					}

					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					owner.failureCount++;
				} else {
					owner.lastCheckTime = currMessage.getSmsId();
					owner.failureCount = 0;
				}
			}

			// 如果没有了
			if (!isPesSms && !isGroupSms) {
				synchronized (owner.lock) {
					owner.checking = false;
				}

				// A forced run that has drained the table turns forcing off, calls
				// markAllOutgoingFailed and posts event 1000049.
				if (ConnectionChecker.forceConnect) {
					ConnectionChecker.forceConnect = false;
					PNMessageTable.markAllOutgoingFailed();
					PushManager.getInstance().sendMessage(1000049, null);
				}

				// A message stored after the read above found checking still set, so its
				// tryStartCheck started nothing: read once more now that checking is clear.
				PNMessage next = MessageTempTable.getLatestTempMessage();
				if (next != null && (next.getSmsType() == 0 || next.getSmsType() == 2)) {
					owner.tryStartCheck();
				}
				return;
			}

			/* 处理消息 */
			if (currMessage.getSmsType() == 2) {
				// 群消息序列号另外定
				currMessage.setSeqId(PushManager.getInstance().nextSequence());
			} else {
				// 是否需要删除
				if (owner.timestamps.contains(currMessage.getSmsId())) {
					// The id is taken out of timestamps, so only the first arrival of a listed
					// message is dropped.
					owner.timestamps.remove(Long.valueOf(currMessage.getSmsId()));
					Logger.logDebug("PesSmsManager", new Object[] { "回收消息的smsid" + currMessage.getSmsId() });
					MessageTempTable.deleteMessage(currMessage);
					continue;
				}
			}

			// 插入之前，防止重复插入
			if (isPesSms ? PNMessageTable.existsSmsIdRow(currMessage.getSmsId())
					: MessageGroupTable.existsBySmsId(currMessage)) {
				MessageTempTable.deleteMessage(currMessage);
				continue;
			}

			MessageHandler messageHandler = MessageHandler.forMessage(currMessage);
			if (messageHandler.canHandle(currMessage)) {
				return;
			}

			// A group handler whose handleContent returns true suppresses the notification.
			// Because canShowNotify also gates the insert below, that message is not stored either
			// and is only deleted from the temporary table.
			boolean canShowNotify = true;
			if (messageHandler instanceof BaseGroupSmsHandler) {
				canShowNotify = ((BaseGroupSmsHandler) messageHandler).handleContent(currMessage) ? false : true;
			}

			boolean isInserted = false;
			if (isPesSms && !PNMessageTable.existsSmsIdRow(currMessage.getSmsId())) {
				currMessage.setTitle(currMessage.getSenderName());// the sender names the chat, as a sent message names it
				isInserted = (canShowNotify && PNMessageTable.insertMessage(currMessage) != null) ? true : false;
			} else if (isGroupSms && !MessageGroupTable.existsBySmsId(currMessage)) {
				fillGroupTitle(currMessage);// 给成员消息赋上群名title
				isInserted = (canShowNotify && MessageGroupTable.insertMessage(currMessage) != null) ? true : false;
			}

			if (isInserted) {
				MessageItem msgItem = new MessageItem();
				boolean isFilled = messageHandler.fillNotification(currMessage, msgItem);
				if (isFilled) {
					if (isPesSms) {
						// 重复消息，已经存在做更新操作，不存在则插入。插入前如果最新消息为草稿，则不覆盖草稿内容。
						if (!TextUtils.isEmpty(msgItem.getGroupId())) {
							MessageItem oldItem = MessageItemTable.queryByGroupId(msgItem.getGroupId());
							if (oldItem != null) {
								if (!ConnectionChecker.forceConnect) {
									// During a forced run the unread count is not raised and stays
									// as msgItem carries it.
									msgItem.setUnReadCount(oldItem.getUnReadCount() + 1);
								}

								if (!StringUtils.isBlank(oldItem.getDraftContent())) {
									msgItem.setDraftContent(oldItem.getDraftContent());
								}

								MessageItemTable.updateByGroupId(msgItem);
							} else {
								if (!ConnectionChecker.forceConnect) {
									msgItem.setUnReadCount(1);
								}

								MessageItemTable.insert(msgItem);
							}
						}
					} else {
						// An item without a group id has no row to key on, so the conversation
						// list is not touched.
						if (!TextUtils.isEmpty(msgItem.getGroupId())) {
							MessageItem oldItem = MessageItemTable.queryByGroupId(msgItem.getGroupId());
							if (oldItem != null) {
								if (!ConnectionChecker.forceConnect) {
									msgItem.setUnReadCount(oldItem.getUnReadCount() + 1);
								}

								if (!StringUtils.isBlank(oldItem.getDraftContent())) {
									msgItem.setDraftContent(oldItem.getDraftContent());
								}

								// If the stored item is newer, only its unread count changes and
								// its newer summary stays. Example: stored time 200 and message
								// time 150, so setUnreadCountForGroup runs instead of
								// updateByGroupId.
								if (oldItem.getTimeStamp() > msgItem.getTimeStamp()) {
									MessageItemTable.setUnreadCountForGroup(msgItem.getGroupId(),
											msgItem.getUnReadCount());
								} else {
									MessageItemTable.updateByGroupId(msgItem);
								}
							} else {
								if (!ConnectionChecker.forceConnect) {
									msgItem.setUnReadCount(1);
								}

								MessageItemTable.insert(msgItem);
							}
						}
					}
				}

				// Events 1 for type 0 and 10 for type 2 are posted only outside a forced run.
				if (!ConnectionChecker.forceConnect) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("KEY_PN_MESSAGE", currMessage);
					short smsType = currMessage.getSmsType();
					if (smsType == 0) {
						PushEventDispatcher.getInstance().sendEventWithData(1, bundle);
					} else if (smsType == 2) {
						PushEventDispatcher.getInstance().sendEventWithData(10, bundle);
					}
				}
			}

			// 删除临时表的消息
			MessageTempTable.deleteMessage(currMessage);
		}// --------------- while end-------------------

		// Reached when the loop condition fails, meaning the session is neither logged in nor
		// forced.
		synchronized (owner.lock) {
			owner.checking = false;
		}
	}

	private void fillGroupTitle(PNMessage msg) {
		if (StringUtils.isBlank(msg.getTitle())) {
			// Builds the selection by concatenating the group id, and only fills a blank title.
			GroupInfo group = GroupInfoTable.findOne("group_id=" + msg.getGroupId(), null);
			if (group != null) {
				msg.setTitle(group.getGroupName());
			}
		}
	}
}
