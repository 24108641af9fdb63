// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.listeners;

public interface PCLogoutStateListener {
	void onLogoutStateChanged(int state);
}
