// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.jni;

public class STRU_TRAFFIC_STATISTICS {
	public int _sendSize;
	public int _recvSize;
}
