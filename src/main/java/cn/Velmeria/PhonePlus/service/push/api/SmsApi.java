/*
 * Wraps the PCP interface's SMS calls. sendSms and groupSendSms first register a timeout listener
 * keyed by the request event and record id, so each record has its own pending entry. The other
 * methods make a single call guarded by isReady and register nothing, so no timeout follows them.
 * Exceptions become false everywhere except sendSmsDirect, which has neither a readiness check nor
 * a catch.
 */
package cn.Velmeria.PhonePlus.service.push.api;

import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.RequestCheckManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import com.ixtetor.jni.STRU_GROUP_SMS_REPLY_INFO;
import com.ixtetor.jni.STRU_SMS_RECVER_INFO;

import java.util.ArrayList;

public class SmsApi extends ApiBase {

	/**
	 * 发送短信
	 * @param oriAccessInfo 任务标识符
	 * @param recvInfoArray 接收者的接入点信息
     * @param recordId 短信的id
	 * @param content 短信内容
	 * @param action 为0时通过sendSmsEx发送
	 * @return
	 */
	public final static boolean sendSms(String oriAccessInfo,
			ArrayList<STRU_SMS_RECVER_INFO> recvInfoArray, int recordId, String content, int action) {
		// Not ready returns false before any listener is registered or event posted.
		if (!isReady()) {
			return false;
		}

		boolean rlt = false;
		try {
			// The key is per record, e.g. recordId 42 gives "3000007_42", so concurrent sends do
			// not share an entry; it is registered before the content check and the send.
			requestSmsSend(oriAccessInfo, recordId);
			
			// 消息的内容不能为空
			if (!StringUtils.isBlank(content)) {
				// Action 0 goes to sendSmsEx, which therefore always receives 0 as its action; any
				// other value uses sendSms, which takes no action argument.
				if(action == 0) {
					rlt = PushManager.getInstance().getPCPInterface().sendSmsEx(
							recvInfoArray, recordId, content, action);
				} else {
					rlt = PushManager.getInstance().getPCPInterface().sendSms(
							recvInfoArray, recordId, content);
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rlt;
	}
	
	/**
	 * 注册短信消息发送回调
	 * @param taskFlag 任务标识符
	 * @param recordId 任务的编号
	 */
	private static void requestSmsSend(String taskFlag, int recordId){
		// The listener keeps recordId and taskFlag for its own timeout handling; recordId is also
		// passed as the single request parameter.
		RequestCheckManager.getInstance().addRequestWithListener(
				"3000007_" + recordId,
				3000007, 
				3000008,
				new SmsSendCallback(recordId, taskFlag), 
				new Object[]{recordId});
	}
	
	/**
	 * 向服务器转发短信的api
	 * @param recvInfoArray 接收者的接入点信息
	 * @param recordId 短信的id
	 * @param content 短信内容
	 * @return 
	 */
	public final static boolean sendSmsDirect(
			ArrayList<STRU_SMS_RECVER_INFO> recvInfoArray, int recordId, String content) {
		// 向服务器发送发送短信的事件
		return PushManager.getInstance().getPCPInterface().sendSms(recvInfoArray, recordId, content);
	}

	/**
	 * 发送群短信
	 * @param oriAccessInfo 任务标识符
	 * @param recordId 消息的编号
	 * @param groupId 群的编号
	 * @param content 短信内容
	 */
	public final static boolean groupSendSms(String oriAccessInfo, int recordId,
			int groupId, String content) {
		if (!isReady()) {
			return false;
		}

		boolean rlt = false;
		try {
			// Same per-record scheme as sendSms, using key "3000089_"+recordId and
			// GroupSmsSendCallback.
			requestGroupSmsSend(oriAccessInfo, recordId);
			// Blank content skips the call and returns false; the catch below swallows exceptions
			// without logging.
			if (!StringUtils.isBlank(content)) {
				rlt = PushManager.getInstance().getPCPInterface().groupSendSms(recordId, groupId, content);
			}
		} catch (Exception e) {
		}

		return rlt;
	}
	
	/**
	 * 注册群短信消息请求回调
	 * @param taskFlag 任务的标识符
	 * @param recordId 消息的编号
	 */
	private static void requestGroupSmsSend(String taskFlag, int recordId){
		RequestCheckManager.getInstance().addRequestWithListener(
				"3000089_" + recordId, 
				3000089, 
				3000090, 
				new GroupSmsSendCallback(recordId, taskFlag), 
				new Object[]{recordId});
	}

	/**
	 * 短信的收信方回复接入点
	 * @param recverId 收信方的id
	 * @param senderId 发信方的id
	 * @param msgRecordId 消息编号
	 */
	public final static boolean sendSmsReply(int recverId, int senderId, long msgRecordId){
		// The result is just what the interface call returns; no request is tracked, so no result
		// event or timeout is tied to this reply.
		boolean rlt = false;
		if (isReady()) {
			try {
				rlt = PushManager.getInstance().getPCPInterface().sendSmsReply(recverId, senderId, msgRecordId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rlt;
	}

	/**
	 * 发送短信阅读消息回执
	 * @param recverId  收信方的id
	 * @param senderId  发信方的id
	 * @param msgRecordId  消息的编号
	 */
	public final static boolean sendSmsReadReceipt(int recverId, int senderId, long msgRecordId) {
		boolean rlt = false;
		if (isReady()) {
			try {
				rlt = PushManager.getInstance().getPCPInterface().sendSmsReadNotification(recverId, senderId, msgRecordId);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return rlt;
	}
	
	/**
	 * 获取短信缓存
	 */
	public final static boolean loadSmsCache(){
		boolean rlt = false;
		if (isReady()) {
			try {
				rlt = PushManager.getInstance().getPCPInterface().getSmsCache();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rlt;
	}
	
	/**
	 * 请求服务器返回当前时间戳
	 * @return true:请求成功;false:请求失败
	 */
	public final static boolean requestServerTime() {
		boolean rlt = false;
		if (isReady()) {
			try {
				rlt = PushManager.getInstance().getPCPInterface().requestServerTimeStamp();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rlt;
	}

	/**
	 * 发送短信回收通知
	 * @param fromFlag  发送方
	 * @param toFlag  接收方
	 * @param msgId  消息编号
	 * @return
	 */
	public final static boolean sendSmsRecycledNotice(int fromFlag, int toFlag, long msgId){
		boolean rlt = false;
		if (isReady()) {
			try {
				rlt = PushManager.getInstance().getPCPInterface().sendSmsRecycledNotification(fromFlag, toFlag, msgId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rlt;
	}
	
	/**
	 * Not ready and any exception both give false, and the exception is not logged.
	 */
	public final static boolean groupRecvSmsReply(ArrayList<STRU_GROUP_SMS_REPLY_INFO> arr){
		boolean rlt = false;
		if (isReady()) {
			try {
				rlt = PushManager.getInstance().getPCPInterface().groupRecvSmsReply(arr);
			} catch (Exception e) {
			}
		}
		return rlt;
	}
	
	/**
	 * Same pattern as groupRecvSmsReply: false when not ready or on an exception, with nothing
	 * logged.
	 */
	public final static boolean groupLoadCacheSms(int serialId, long senderId){
		boolean rlt = false;
		if (isReady()) {
			try {
				rlt = PushManager.getInstance().getPCPInterface().groupGetCacheSms(serialId, senderId);
			} catch (Exception e) {
			}
		}
		return rlt;
	}
}
