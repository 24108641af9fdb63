package com.velmeria.video;

import java.util.ArrayList;
import java.util.List;

/**
 * One camera of the device: its index, mounting orientation, facing and preview sizes.
 */
class CameraInfo {
    int index;
    int orientation;
    VideoCaptureDeviceInfoAndroid.FrontFacingCameraType frontCameraType =
            VideoCaptureDeviceInfoAndroid.FrontFacingCameraType.None;
    final List<Resolution> resolutions = new ArrayList<Resolution>();
}
