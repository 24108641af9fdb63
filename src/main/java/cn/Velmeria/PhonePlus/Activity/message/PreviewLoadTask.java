/*
 * Loads the video for the preview screen. If filePath holds a regular file, it is played at once
 * on the UI thread. Otherwise the path is cleared and the file is downloaded from fileUrl to it,
 * with PreviewDownloadCallback handling the result.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import java.io.File;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;

class PreviewLoadTask extends ValueRunnable<VideoPreviewAct> {
    final VideoPreviewAct previewAct;
    final String filePath, fileUrl;

    PreviewLoadTask(VideoPreviewAct previewAct, VideoPreviewAct weakRef, String filePath, String fileUrl) {
        super(weakRef);
        this.previewAct = previewAct;
        this.filePath = filePath;
        this.fileUrl = fileUrl;
    }

    @Override
    public void run() {
        File file = new File(filePath);
        if (file.exists() && !file.isDirectory()) {
            VideoPreviewAct act = get();
            if (act != null && !act.isFinishing()) {
                act.runOnUiThread(new PreviewPathRunnable(this, act));
            }

        } else {
            // Clears any entry at the path before downloading. File.delete fails on a non-empty
            // directory.
            file.delete();
            PhonePlusApi.downloadFileWithListener("", fileUrl, filePath, new PreviewDownloadCallback(this));
        }
    }
}
