/*
 * Extends the preview screen into a send screen by showing the record controls and attaching
 * cancel, confirm and save listeners. saveVideoToLocal copies a video file into the user's
 * SMS_VIDEO folder under a timestamp name. It returns the new path, or an empty string after
 * removing any partial copy. launchForResult opens the screen with the base extras and a request
 * code.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.utils.CursorUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class VideoSendAct extends VideoPreviewAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(0xFF000000);

        // Only this subclass shows the control bar; the base preview leaves it as laid out.
        recordControl.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new VideoSendCancelListener(this));
        completeButton.setOnClickListener(new VideoSendConfirmListener(this));
        saveButton.setOnClickListener(new SaveToLocalListener(this));
    }

    /**
     * 保存视频到本地
     */
    @SuppressWarnings("resource")
    public static String saveVideoToLocal(String path) {
        // Tracks whether the whole copy and both closes succeeded, because that decides both the
        // cleanup and the return value.
        boolean copied = false;

        File preFile = new File(path);

        // The name is the current time in milliseconds; two saves in the same millisecond give the
        // same path, and the second overwrites the first.
        String name = System.currentTimeMillis() + ".mp4";
        String parentPath = SdCardManager.getUserSubDirPath(SdCardManager.UserDir.SMS_VIDEO, name);
        // Joins the folder path and the name without adding a separator here.
        String destFilePath = parentPath + name;
        FileInputStream fosfrom = null;
        FileOutputStream fosto = null;
        try {
            File newFile = new File(destFilePath);
            if (!newFile.exists()) {
                newFile.createNewFile();
            }

            fosfrom = new FileInputStream(preFile);
            fosto = new FileOutputStream(newFile);

            byte[] buffer = new byte[1024];
            int c;

            // Copies in 1024-byte chunks until read returns -1 at end of file.
            while ((c = fosfrom.read(buffer)) != -1) {
                fosto.write(buffer, 0, c);
            }

            // Closing inside the try means a failing close also counts as a failed copy; the
            // finally block closes both streams again quietly on the error path.
            fosfrom.close();
            fosto.close();
            copied = true;
        } catch (Exception e) {
            copied = false;
        } finally {
            CursorUtils.closeQuietly(fosfrom);
            CursorUtils.closeQuietly(fosto);
        }

        // On failure the partly written destination file is deleted, so no truncated video is left
        // behind.
        if (copied == false) {
            File newFile = new File(destFilePath);
            if (newFile.exists()) {
                newFile.delete();
            }
        }

        // Callers must check for the empty string, because any exception ends up here rather than
        // being thrown.
        return copied ? destFilePath : "";
    }

    /**
     * Same extras as VideoPreviewAct.launch without KEY_LOOP; the result comes back to the calling
     * activity with reqCode.
     */
    public static void launchForResult(Activity activity, String thumbPath, String thumbUrl, String videoPath, String videoUrl, int reqCode) {
        Intent intent = new Intent(activity, VideoSendAct.class);
        intent.putExtra("KEY_THUMB_PATH", thumbPath);
        intent.putExtra("KEY_THUMB_URL", thumbUrl);
        intent.putExtra("KEY_VIDEO_PATH", videoPath);
        intent.putExtra("KEY_VIDEO_URL", videoUrl);
        activity.startActivityForResult(intent, reqCode);
    }


}
