// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.listeners;

public interface PCCommonListener {
	void onRecvData(int cmd, String name, String data);
}
