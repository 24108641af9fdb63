/*
 * Ties upload callbacks to the activity's voice recorder. Start sets the target file and begins
 * recording, completion stops it and schedules a delayed user sync, cancel flags the recorder, and
 * progress is ignored.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import com.upload.UploadListener;

import cn.Velmeria.PhonePlus.service.ThreadPoolManager;

class ImageEditUploadListener implements UploadListener {
	final BaseImageEditAct activity;

	ImageEditUploadListener(BaseImageEditAct activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(String requestId, byte[] receivedBackData, int receivedSize) {
	}

	@Override
	public void onStart(String requestId) {
		activity.recorderControl.setCurrentFile(activity.audioPath);
		activity.onRecordStart();
	}

	@Override
	public void onComplete(String requestId, int statusCode) {
		activity.recorderControl.stopRecording();
		activity.onRecordStop();
		// The sync goes to the thread pool because UploadDelayRunnable sleeps a second before
		// requesting it.
		ThreadPoolManager.getInstance().submitTask(new UploadDelayRunnable(this));
	}

	@Override
	public void onCancel(String requestId) {
		activity.recorderControl.setCancle(true);
	}

}
