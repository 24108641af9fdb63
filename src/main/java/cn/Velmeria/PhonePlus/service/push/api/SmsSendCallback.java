/*
 * Timeout listener that SmsApi.sendSms registers per record under "3000007_"+recordId; on timeout
 * it calls PNMessageTable.cancelPendingBySeqId with that record id and posts the result event
 * 3000008 carrying the task flag.
 */
package cn.Velmeria.PhonePlus.service.push.api;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.TimeoutListener;

import java.util.ArrayList;

final class SmsSendCallback implements TimeoutListener{
	final int recordId;
	final String taskFlag;
	SmsSendCallback(int recordId, String taskFlag){
		this.recordId = recordId;
		this.taskFlag = taskFlag;
	}
	@Override
	public void onTimeout(int requestEventID, int resultEventID,
			ArrayList<Object> params) {
		PNMessageTable.cancelPendingBySeqId(recordId);
		// 发送超时事件
		Bundle bundle = new Bundle();
		bundle.putString("KEY_TASK_FLAG", taskFlag);
		PushManager.getInstance().sendMessage(3000008, bundle);
	}
}
