/*
 * Timeout listener that SmsApi.groupSendSms registers per record under "3000089_"+recordId; when
 * onTimeout fires it marks that record failed in MessageGroupTable and posts the result event
 * 3000090 carrying the task flag.
 */
package cn.Velmeria.PhonePlus.service.push.api;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.TimeoutListener;

import java.util.ArrayList;

final class GroupSmsSendCallback implements TimeoutListener{
	final int recordId;
	final String taskFlag;
	GroupSmsSendCallback(int recordId, String taskFlag){
		this.recordId = recordId;
		this.taskFlag = taskFlag;
	}
	@Override
	public void onTimeout(int requestEventID, int resultEventID,
			ArrayList<Object> params) {
		MessageGroupTable.markSendFailed(recordId);
		// 发送超时事件
		Bundle bundle = new Bundle();
		bundle.putString("KEY_TASK_FLAG", taskFlag);
		PushManager.getInstance().sendMessage(3000090, bundle);
	}
}
