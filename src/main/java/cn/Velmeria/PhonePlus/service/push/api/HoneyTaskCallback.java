package cn.Velmeria.PhonePlus.service.push.api;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.TimeoutListener;

import java.util.ArrayList;

/**
 * Timeout handler for queryHoneyTask. Posts -1000 with the stored user and task ids under the
 * msgid it is given.
 */
final class HoneyTaskCallback implements TimeoutListener {

	final int userId;
	final int taskId;

	HoneyTaskCallback(int userId, int taskId) {
		super();
		this.userId = userId;
		this.taskId = taskId;
	}

	@Override
	public void onTimeout(int seq, int msgid, ArrayList<Object> params) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", -1000);
		bundle.putInt("KEY_USER_ID", userId);
		bundle.putInt("KEY_TASK_ID", taskId);
		PushManager.getInstance().sendMessage(msgid, bundle);

	}

}
