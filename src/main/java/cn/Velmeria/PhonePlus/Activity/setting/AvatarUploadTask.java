/*
 * Moves a newly made avatar file from its temporary path into the upload directory, refreshes the
 * avatar cache and queues the upload. It reads the profile activity's userId and userDetail. The
 * steps run in order, and if the rename fails the task stops with no further effect.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.content.ContentValues;

import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.SdCardManager.UserDir;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.service.upload.TaskDispatcher;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;
import cn.Velmeria.PhonePlus.utils.FileUtils;

import java.io.File;

class AvatarUploadTask implements Runnable {
	final PersonalProfileAct activity;
	final int dirType;
	final String tempPath;

	AvatarUploadTask(PersonalProfileAct activity, int dirType, String tempPath) {
		this.activity = activity;
		this.dirType = dirType;
		this.tempPath = tempPath;
	}

	@Override
	public void run() {
		SdCardManager.deleteUserDirs(dirType);
		File sourceFile = new File(tempPath);
		// The destination is the upload directory path followed by System.nanoTime(), so each run
		// gets a distinct file name.
		String destPath = SdCardManager.getUserDirPath(UserDir.UPLOAD) + System.nanoTime();
		// renameTo returns false on failure, and then nothing is copied, cached, stored or queued.
		if (sourceFile.renameTo(new File(destPath))) {
			FileUtils.copyFile(new File(destPath), new File(SdCardManager.getPublishTempDirPath(dirType)));
			AvatarImageLoader.updateAvatarCache(activity.userId, BitmapUtils.decodeFileRgb565(destPath));
			if (activity.userDetail != null) {
				ContentValues values = new ContentValues();
				// The stored token becomes the in-memory token plus one. The in-memory userDetail
				// itself is left unchanged.
				values.put("token", activity.userDetail.getToken() + 1);
				UserDetailDao.updateWhere(values, "user_id = " + activity.userDetail.getUserId(), null);
				// The upload is queued with type 257 and the moved file as payload, and only when
				// userDetail is present.
				TaskDispatcher.getInstance().enqueue(true, 257,
						PhonePlusApi.buildAvatarUploadUrl(destPath), destPath, "");
			}
		}
	}
}
