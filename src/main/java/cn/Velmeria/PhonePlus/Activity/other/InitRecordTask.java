/*
 * Background task that starts video recorder setup for a VideoRecordAct that WeakAsyncTask holds
 * as owner. doInBackground checks whether the camera can switch, then calls initRecord with an
 * InitRecordStateListener, which later reports the real init outcome. The Boolean returned here
 * only says whether that call could be made. onResult turns false into a toast and a finish.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.widget.Toast;

import com.velmeria.video.lmvCamera;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;

class InitRecordTask extends WeakAsyncTask<VideoRecordAct, Void, Void, Boolean>
{
	final VideoRecordAct activity;

	InitRecordTask(VideoRecordAct activity, VideoRecordAct owner)
	{
		super(owner);
		this.activity = activity;
	}

	@Override
	protected void onResult(VideoRecordAct owner, Boolean result)
	{
		onInitResult(owner, result);
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		return initInBackground(params);
	}

	protected Boolean initInBackground(Void... params)
	{
		VideoRecordAct act = getOwner();
		// Returns false without touching the camera when the owner has already been released.
		if (act == null)
		{
			return false;
		}

		try
		{
			final boolean canSwitchCamera = lmvCamera.lmvCanSwitchCamera(act);

			// 设置初始化状态回调
			act.pcpInterface.initRecord(act.videoPath, act, act.displayContainer, new InitRecordStateListener(this, canSwitchCamera, act));
		}
		catch (Exception e)
		{
			return false;
		}

		return true;
	}

	protected void onInitResult(VideoRecordAct act, Boolean result)
	{
		if (act == null)
		{
			return;
		}

		if (!result)
		{
			// 初始化失败
			Toast.makeText(act, StringResources.jia_zai_shi_bai, Toast.LENGTH_LONG).show();
			act.finish();
		}
	}
}
