/*
 * Receives group message callbacks from the push SDK and funnels every batch through a private
 * single-thread executor, so batches are saved one at a time in arrival order. History results are
 * saved without acknowledgement, while command, cached and live messages are first acknowledged to
 * the server. Saving converts each item and keeps only handled messages not already in the group
 * table. It inserts new ones into the temp table and, if any insert succeeded, starts a connection
 * check. Send results bypass this executor and go to the shared thread pool.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import cn.Velmeria.PhonePlus.callbacks.Releasable;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageTempTable;
import cn.Velmeria.PhonePlus.service.push.ConnectionChecker;
import cn.Velmeria.PhonePlus.service.push.RequestCheckManager;
import cn.Velmeria.PhonePlus.service.push.api.GroupRequests;
import cn.Velmeria.PhonePlus.service.push.api.SmsApi;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.Logger;

import com.ixtetor.jni.STRU_GROUP_SMS_INFO;
import com.ixtetor.jni.STRU_GROUP_SMS_REPLY_INFO;
import com.ixtetor.listeners.PCGroupSmsStateListener;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GroupSmsListener implements Releasable, PCGroupSmsStateListener {
	/**
	 * Created in the constructor and shut down by release; once shut down, the executor rejects
	 * later submissions.
	 */
	private ExecutorService executor;

	public GroupSmsListener() {
		this.executor = Executors.newSingleThreadExecutor(
				new GroupSmsThreadFactory(this)
		);
	}

	@Override
	public void onGroupGetSmsHistory(int result, int nGroupID,
                                     ArrayList<STRU_GROUP_SMS_INFO> arrSmsInfo) {
		submitSms(arrSmsInfo, false);
	}

	@Override
	public void onGroupGetCmdSms(int result, int nGroupID,
                                 ArrayList<STRU_GROUP_SMS_INFO> arrSmsInfo) {
		if(arrSmsInfo != null && arrSmsInfo.isEmpty() == false) {
			enqueueSms(arrSmsInfo);
		}
		// On result 0 it immediately asks for the next command batch of the same group; any other
		// result stops the requests.
		if(result == 0) {
			GroupRequests.getCmdSms(nGroupID);
		}
	}


	@Override
	public void onGroupGetCacheSms(int result, int groupID, ArrayList<STRU_GROUP_SMS_INFO> arrSmsInfo) {
		Logger.logDebug("PNGroupSmsStateListener", "获取群离线消息" + result + "消息数量:" + arrSmsInfo.size() + "groupId: " + groupID);
		enqueueSms(arrSmsInfo);
		// On result 0 the next cache load continues from the id of the last message in this batch.
		if(result == 0) {
			SmsApi.groupLoadCacheSms(groupID, arrSmsInfo.get(arrSmsInfo.size() - 1)._smsID);
		}
	}

	@Override
	public void onGroupRecvSms(ArrayList<STRU_GROUP_SMS_INFO> arrSmsInfo) {
		enqueueSms(arrSmsInfo);
	}

	private void enqueueSms(final ArrayList<STRU_GROUP_SMS_INFO> arrList) {
		submitSms(arrList, true);
	}

	private void submitSms(final ArrayList<STRU_GROUP_SMS_INFO> arrList, final boolean update) {
		executor.submit(new GroupSmsSaveTask(this, arrList, update));
	}

	/**
	 * executeReply decides whether the batch is acknowledged before parsing; a null or empty batch
	 * returns before any acknowledgement.
	 */
	final void saveSms(ArrayList<STRU_GROUP_SMS_INFO> arrList, boolean executeReply) {
		if((arrList == null) || (arrList.size() == 0)) {
			return;
		}

		if(executeReply) {
			sendReplyAck(arrList);
		}

		ArrayList<PNMessage> msgList = new ArrayList<PNMessage>(arrList.size());
		for(STRU_GROUP_SMS_INFO gmsg : arrList) {
			PNMessage msg = MessageHandler.fromGroupInfo(gmsg);
			if((msg.getSmsId() == 0) && (gmsg._smsType == 2)) {
				// 未带ID时以当前时间作为ID
				msg.setSmsId(System.currentTimeMillis());
			}
			// Only messages with the lowest apType bit set are considered: apType 3 passes (3 & 1
			// = 1), apType 2 is dropped. A message is kept only if a handler exists, parsing
			// succeeds and the group table does not already hold it.
			if((msg.getApType() & 1) == 1) {
				MessageHandler handler = MessageHandler.forMessage(msg);
				if((handler != null) && (handler.parseAndHandle(msg, gmsg._smsContent) == true)) {
					boolean bRet = MessageGroupTable.existsBySmsId(msg) == false;
					if(bRet == false) {
						continue;
					}
					msgList.add(msg);
				}
			}
		}
		if(msgList.size() == 0) {
			return;
		}

		// flag ends true if at least one message was newly inserted into the temp table; messages
		// already present and inserts returning null both count as false.
		boolean flag = false;
		for(PNMessage lmsg : msgList) {
			boolean bRet = MessageTempTable.existsMessage(lmsg);
			if(bRet == false) {
				bRet = MessageTempTable.insertMessage(lmsg) != null;
			} else {
				bRet = false;
			}
			flag = flag | bRet;
		}

		if(flag) {
			ConnectionChecker.getInstance().tryStartCheck();
		}
	}

	/**
	 * Builds one reply entry per received message, copying only group id, message id and type, and
	 * sends them all in one call.
	 */
	private static final void sendReplyAck(ArrayList<STRU_GROUP_SMS_INFO> arrList) {
		ArrayList<STRU_GROUP_SMS_REPLY_INFO> list = new ArrayList<STRU_GROUP_SMS_REPLY_INFO>(arrList.size());

		STRU_GROUP_SMS_INFO gmsg;
		for(STRU_GROUP_SMS_INFO i : arrList) {
			gmsg = i;
			STRU_GROUP_SMS_REPLY_INFO msg = new STRU_GROUP_SMS_REPLY_INFO();
			msg._groupID = gmsg._groupID;
			msg._smsID = gmsg._smsID;
			msg._smsType = gmsg._smsType;

			list.add(msg);
		}
		SmsApi.groupRecvSmsReply(list);
	}

	@Override
	public void onGroupSendSms(int result, long oldSeqID, int toGroupID, long newSeqID, int timeStamp) {
		// Clears the pending request keyed by this prefix and the old sequence id, e.g. old id 15
		// gives "3000089_15".
		String key = "3000089_" + oldSeqID;
		RequestCheckManager.getInstance().removeRequest(key);

		ThreadPoolManager.getInstance().submitTask(new GroupSmsSendResultTask(this, toGroupID, oldSeqID, result,
				newSeqID, timeStamp));
	}

	@Override
	public void release() {
		if(executor != null) {
			executor.shutdown();
		}
	}
}
