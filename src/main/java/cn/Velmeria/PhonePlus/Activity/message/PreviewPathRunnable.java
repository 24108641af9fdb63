/*
 * UI-thread step that gives the load task's existing local file to the preview's video view.
 */
package cn.Velmeria.PhonePlus.Activity.message;

class PreviewPathRunnable implements Runnable {
    final PreviewLoadTask loadTask;
    final VideoPreviewAct previewAct;

    PreviewPathRunnable(PreviewLoadTask loadTask, VideoPreviewAct previewAct) {
        this.loadTask = loadTask;
        this.previewAct = previewAct;
    }

    @Override
    public void run() {
        previewAct.videoView.setVideoPath(loadTask.filePath);
    }
}
