/*
 * Prepares a chosen avatar for upload on a worker thread. It clears the per-position user
 * directories and moves the file into the upload directory. It then writes two JPEG sizes to the
 * publish paths and evicts their cached bitmaps. Finally it bumps the stored user token and queues
 * the upload with TaskDispatcher.
 */
package cn.Velmeria.PhonePlus.Activity.other;

import android.content.ContentValues;

import cn.Velmeria.PhonePlus.common.Typed.EImageType;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.service.upload.TaskDispatcher;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;

import java.io.File;

class AvatarUploadTask
    implements Runnable
{
    final int position;
    final String filePath;
    final CompleteUserDetailAct activity;

    AvatarUploadTask(CompleteUserDetailAct activity, int position, String filePath)
    {
        super();
        this.activity = activity;
        this.position = position;
        this.filePath = filePath;
    }

    @Override
    public final void run()
    {
        // Deletion happens before the rename, so old files for this position are gone before new
        // ones are written.
        SdCardManager.deleteUserDirs(position);
        File file = new File(filePath);
        // The file name is the System.nanoTime() value appended to the upload directory path, so
        // repeated uploads get distinct names.
        String uploadPath = (new StringBuilder()).append(SdCardManager.getUserDirPath(cn.Velmeria.PhonePlus.service.SdCardManager.UserDir.UPLOAD)).append(System.nanoTime()).toString();
        // If the move fails, no images, cache, database or upload work is done.
        if (file.renameTo(new File(uploadPath)))
        {
            BitmapUtils.compressAndRotateImage(EImageType.JPEG, SdCardManager.getPublishTempDirPath(position), uploadPath, 500, 500);
            BitmapUtils.compressAndRotateImage(EImageType.JPEG, SdCardManager.getPublishDirPath(position), uploadPath, 200, 200);
            // Evicting both paths keeps the cache from serving the previous avatar bitmaps for the
            // same URIs.
            CacheManager.getInstance().getBitmapCache().removeByUri(SdCardManager.getPublishTempDirPath(position));
            CacheManager.getInstance().getBitmapCache().removeByUri(SdCardManager.getPublishDirPath(position));
            ContentValues values = new ContentValues();
            // Stores the current token plus one. For example, a token of 4 is written as 5 for
            // this user_id.
            values.put("token", Integer.valueOf(1 + activity.userDetail.getToken()));
            UserDetailDao.updateWhere(values, (new StringBuilder()).append("user_id = ").append(activity.userDetail.getUserId()).toString(), null);
            TaskDispatcher.getInstance().enqueue(true, 257, PhonePlusApi.buildAvatarUploadUrl(uploadPath), uploadPath, "");
        }
    }
}
