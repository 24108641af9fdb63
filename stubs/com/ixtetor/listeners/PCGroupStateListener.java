// Stands in for the native PCP engine's Java side (the vendor library is not available).
package com.ixtetor.listeners;

import com.ixtetor.jni.STRU_GROUP_INFO;
import com.ixtetor.jni.STRU_GROUP_NEW_INFO;

import java.util.ArrayList;

public interface PCGroupStateListener {
	void onGroupCreate(int result, long seqNum, int gid, int gattr);

	void onGroupCreateII(int result, long seqNum, int gid, int gattr, String strParam);

	void onGroupDealInvite(int result, int gid, byte dealRet);

	void onGroupDealJoin(int result, int gid, byte dealRet, ArrayList<Integer> arrayList);

	void onGroupDelInvite(int result, int gid, ArrayList<Integer> arrayList);

	void onGroupDelJoin(int result, int gid);

	void onGroupDelMember(int result, int gid, ArrayList<Integer> arrayList);

	void onGroupDismiss(int result, int gid);

	void onGroupGetInfo(int result, String jsonStr);

	void onGroupGetList(int result, int flag, byte plat, ArrayList<STRU_GROUP_INFO> arrayList);

	void onGroupGetListEx(int result, int flag, byte plat, ArrayList<STRU_GROUP_NEW_INFO> groupList);

	void onGroupGetMemberProperty(int result, int gid, String gpro);

	void onGroupGetUserList(int result, long seqNum, int flag, byte plat, ArrayList<Integer> arrayList);

	void onGroupInviteMember(int result, long seqNum, int gid);

	void onGroupInviteMemberII(int result, long seqNum, int gid, String strParam);

	void onGroupJoin(int result, int gid);

	void onGroupQuit(int result, int gid);

	void onGroupSub(int result, int gid);

	void onGroupUnsub(int result, int gid);

	void onGroupUpdInfo(int result, int gid, String ginfo);

	void onGroupUpdMemberProperty(int result, int gid);

	void onGroupAppointment(int result, int gid, int subject, String strParam);

	void onGroupAppointmentDeal(int result, int gid, int subject, int flag, String strParam);
}
