// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.listeners;

import com.ixtetor.jni.STRU_GROUP_SMS_INFO;

import java.util.ArrayList;

public interface PCGroupSmsStateListener {
	void onGroupGetSmsHistory(int result, int nGroupID, ArrayList<STRU_GROUP_SMS_INFO> arrSmsInfo);

	void onGroupGetCmdSms(int result, int nGroupID, ArrayList<STRU_GROUP_SMS_INFO> arrSmsInfo);

	void onGroupGetCacheSms(int result, int groupID, ArrayList<STRU_GROUP_SMS_INFO> arrSmsInfo);

	void onGroupRecvSms(ArrayList<STRU_GROUP_SMS_INFO> arrSmsInfo);

	void onGroupSendSms(int result, long oldSeqID, int toGroupID, long newSeqID, int timeStamp);
}
