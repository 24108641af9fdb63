/*
 * Background task that deletes the file at filePath only when a regular file exists there.
 * Directories and missing paths are left alone, and the task returns no result.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.widget.TextView;

import java.io.File;

import cn.Velmeria.PhonePlus.service.WeakAsyncTask;

class DeleteFileTask extends WeakAsyncTask<TextView, Void, Void, Void> {
    final MeetingRecordingBubble bubble;
    final String filePath;

    DeleteFileTask(MeetingRecordingBubble bubble, String filePath) {
        this.bubble = bubble;
        this.filePath = filePath;
    }

    @Override
    protected Void doInBackground(Void... params) {
        final File file = new File(filePath);
        if (file.exists() && file.isFile())
            file.delete();
        return null;
    }
}
