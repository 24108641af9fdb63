// Stand-in for com.yuntongxun.ecsdk.ECError of the yuntongxun VoIP SDK (not on Maven Central).
package com.yuntongxun.ecsdk;

public class ECError {
}
