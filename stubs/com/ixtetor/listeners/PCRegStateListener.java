// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.listeners;

public interface PCRegStateListener {
	void onQueryAccountStateChanged(int result);

	void onRegAccountStateChanged(int result, int user_id, String authKey, String peek_dns, int peek_ip, short peek_port);

	void onRegExStateChanged(int result, int user_id, String authKey, String peek_dns, int peek_ip, short peek_port);

	void onRegStateChanged(int result, int user_id, String authKey, String peek_dns, int peek_ip, short peek_port);

	void onRegAuthKeyStateChanged(int result, String peek_dns, String authKey);

	void onActiveAccountStateChanged(int result, int user_id, String authKey, String peek_dns, int peek_ip, short peek_port);

	void onQueryPesAddrStateChanged(int result, String peek_dns, int peek_ip, short peek_port);

	void onCommonMiniStateChanged(int result, int type, String cmd);

	void onVersionStateChangedBeforeReg(int result, int type, int code, byte info);

	void onActiveAccountExStateChanged(int result, int user_id, String password, String authKey, String peek_dns,
			int peek_ip, short peek_port, String reserve1, String reserve2);
}
