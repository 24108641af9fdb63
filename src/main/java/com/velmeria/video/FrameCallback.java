package com.velmeria.video;

import android.graphics.Bitmap;
import android.hardware.Camera;

/**
 * Takes each preview frame: the first one goes to the first-frame listener and starts the
 * runnable set with setRunalbe, every frame goes to the native capture, and the buffer is handed
 * back to the camera.
 */
class FrameCallback implements Camera.PreviewCallback {
    final lmvCamera owner;

    FrameCallback(lmvCamera owner) {
        this.owner = owner;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!owner.mHadGetFirstFrame) {
            owner.mHadGetFirstFrame = true;
            if (lmvCamera.firstFrameListener != null) {
                Bitmap bitmap = lmvCamera.decodeToBitMap(data);
                if (bitmap != null) {
                    lmvCamera.firstFrameListener.onFirstFrame(bitmap);
                }
            }
            if (lmvCamera.m_runable != null) {
                lmvCamera.handler.post(lmvCamera.m_runable);
            }
        }
        lmvCamera.captureVideoStream(data, owner.isFrontCamera ? 270 : 90, owner.isFrontCamera ? 1 : 0);
        camera.addCallbackBuffer(data);
    }
}
