// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.jni;

public class STRU_BLOG_THREAD_NOTIFY_INFO {
	String _threadID;
	String _srcThreadID;
	int _notifyType;
	int _suplyUserID;

	public String GetThreadID() {
		return _threadID;
	}

	public String GetSrcThreadID() {
		return _srcThreadID;
	}

	public int GetNotifyType() {
		return _notifyType;
	}

	public int GetSuplyUserID() {
		return _suplyUserID;
	}
}
