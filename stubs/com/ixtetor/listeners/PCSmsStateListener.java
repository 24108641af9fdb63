// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.listeners;

public interface PCSmsStateListener {
	void onSmsStateChanged(int req_id, long sms_id, int int_id, byte state, int timestamp);

	void onNewSms(int req_id, long sms_id, int int_id, String content, String sms_json, int timestamp);

	void onSmsSend(int i, long l, int i2);

	void onSendSmsReadNotification(int i, int int_id, int seq_id, long sms_id, int result);

	void onRequestServerTimeStamp(int timestamp);

	void onSendSmsRecycledNotification(int i, int i2, int i3, long l, int i4);

	void onSendSmsTracelessCaptureScr(int i, int i2, int i3, long l, int i4);
}
