package com.velmeria.video;

/**
 * Told once lmvStartCamera has the camera set up.
 */
public interface CameraSetListener {
    void CameraSetDone();
}
