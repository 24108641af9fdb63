package com.velmeria.video;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Puts the capture surface into the capture container and, when there is a render container, the
 * preview view into it. Runs on the main thread.
 */
class PreviewPostTask implements Runnable {
    final lmvCamera camera;
    final FrameLayout captureFrame;
    final Context context;
    final FrameLayout renderFrame;

    PreviewPostTask(lmvCamera camera, FrameLayout captureFrame, Context context, FrameLayout renderFrame) {
        this.camera = camera;
        this.captureFrame = captureFrame;
        this.context = context;
        this.renderFrame = renderFrame;
    }

    @Override
    public void run() {
        camera.mCaptureSurface = new CaptureSurfaceView(camera, context);
        captureFrame.addView(camera.mCaptureSurface);
        if (renderFrame != null) {
            camera.mRenderSurface = new CameraPreviewView(camera, context);
            renderFrame.addView(camera.mRenderSurface);
        }
    }
}
