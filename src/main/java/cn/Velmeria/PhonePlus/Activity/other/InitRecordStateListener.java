/*
 * Receives the recorder's initialization result after InitRecordTask calls initRecord, and updates
 * VideoRecordAct to match. On success the switch-camera button is shown or hidden by
 * canSwitchCamera, which was probed in the background, and the waiting overlay is hidden. Any
 * other result shows a jia_zai_shi_bai toast and finishes the activity.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.view.View;
import android.widget.Toast;

import com.ixtetor.listeners.PCRecoderStateListener;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.utils.Logger;

class InitRecordStateListener implements PCRecoderStateListener
{
	final InitRecordTask task;
	final boolean canSwitchCamera;
	final VideoRecordAct activity;

	InitRecordStateListener(InitRecordTask task, boolean canSwitchCamera, VideoRecordAct activity)
	{
		this.task = task;
		this.canSwitchCamera = canSwitchCamera;
		this.activity = activity;
	}

	@Override
	public void onInitFinished(final int nResult)
	{
		Logger.logDebug("VideoRecordAct", new Object[]{"onInitFinished" + nResult});
		// Only 0 counts as success; every nonzero code takes the failure branch.
		if (nResult == 0)
		{
			// 设置是否可切换摄像头
			if (canSwitchCamera)
			{
				activity.switchCameraButton.setVisibility(View.VISIBLE);
			}
			else
			{
				activity.switchCameraButton.setVisibility(View.GONE);
			}

			// 初始化完毕，隐藏等待页面
			activity.prepareProgressContainer.setVisibility(View.GONE);
		}
		else
		{
			// 初始化失败
			Toast.makeText(activity, StringResources.jia_zai_shi_bai, Toast.LENGTH_LONG).show();
			activity.finish();
		}
	}
}
