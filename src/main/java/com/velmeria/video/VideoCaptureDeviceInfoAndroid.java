package com.velmeria.video;

import android.content.Context;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's cameras as android.hardware.Camera reports them, each with its supported preview
 * sizes.
 */
class VideoCaptureDeviceInfoAndroid {

    enum FrontFacingCameraType {
        None, Android23
    }

    private final List<CameraInfo> cameras = new ArrayList<CameraInfo>();

    static VideoCaptureDeviceInfoAndroid createInstance(int id, Context context) {
        VideoCaptureDeviceInfoAndroid info = new VideoCaptureDeviceInfoAndroid();
        info.init();
        return info;
    }

    private void init() {
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.CameraInfo ci = new Camera.CameraInfo();
            Camera.getCameraInfo(i, ci);
            CameraInfo info = new CameraInfo();
            info.index = i;
            info.orientation = ci.orientation;
            if (ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                info.frontCameraType = FrontFacingCameraType.Android23;
            }
            Camera camera = null;
            try {
                camera = Camera.open(i);
                for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
                    info.resolutions.add(new Resolution(size.width, size.height));
                }
            } catch (RuntimeException e) {
                // A camera that cannot be opened now lists no sizes.
            } finally {
                if (camera != null) {
                    camera.release();
                }
            }
            cameras.add(info);
        }
    }

    int getCameraCount() {
        return cameras.size();
    }

    /** The first front camera, or the first camera when there is none. */
    CameraInfo getFrontCamera() {
        for (CameraInfo info : cameras) {
            if (info.frontCameraType == FrontFacingCameraType.Android23) {
                return info;
            }
        }
        return cameras.isEmpty() ? null : cameras.get(0);
    }

    /** The first back camera, or the first camera when there is none. */
    CameraInfo getBackCamera() {
        for (CameraInfo info : cameras) {
            if (info.frontCameraType == FrontFacingCameraType.None) {
                return info;
            }
        }
        return cameras.isEmpty() ? null : cameras.get(0);
    }

    /** Null when the camera is missing or cannot be opened. */
    Camera openCamera(CameraInfo info) {
        if (info == null) {
            return null;
        }
        try {
            return Camera.open(info.index);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
