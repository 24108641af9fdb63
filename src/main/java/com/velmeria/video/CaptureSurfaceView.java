package com.velmeria.video;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface the camera previews into. The camera starts capturing when the surface is created
 * and is stopped when it goes away.
 */
class CaptureSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    final lmvCamera camera;
    final SurfaceHolder surfaceHolder;

    CaptureSurfaceView(lmvCamera camera, Context context) {
        super(context);
        this.camera = camera;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        camera.lmvStartCamera();
        camera.lmvStartCapture();
        if (lmvCamera.mCamera != null) {
            lmvCamera.mCamera.startPreview();
            camera.mPreviewRunning = true;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        camera.mPreviewRunning = false;
        camera.lmvStopCamera();
    }
}
