// Stand-in for com.yuntongxun.ecsdk.VideoRatio of the yuntongxun VoIP SDK (not on Maven Central).
package com.yuntongxun.ecsdk;

public class VideoRatio {
}
