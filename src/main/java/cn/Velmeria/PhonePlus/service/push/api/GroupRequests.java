/*
 * Turns group operations into PCPInterface calls. Public xxxRequest methods unpack a Bundle by
 * fixed keys and hand off to helpers that, like setSmsShield and setGms, share one flow. retCode
 * starts at -1 and becomes -10001 when isReady() is false. Otherwise sendRequest registers a
 * request/reply pair, the interface call runs, and a true return sets 0. Exceptions are swallowed
 * silently and leave -1, and retCode goes to handleResult with the same pair. getCmdSms and
 * getSmsHistory return the call's own result without tracking, and the two appointment methods
 * delegate to PcpRequest subclasses through execute().
 */
package cn.Velmeria.PhonePlus.service.push.api;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.push.PushManager;

import org.json.JSONObject;

public class GroupRequests extends ApiBase {

	// 创建群组
	public static boolean createGroupRequest(Bundle bundle) {
		// KEY_USER_NAME is passed on as the request uuid. Absent Bundle keys read as null for
		// strings and arrays and as 0 for numbers, and those defaults reach the interface call
		// unchanged.
		String requestUuid = bundle.getString("KEY_USER_NAME");
		// KEY_SEQ_ID is read with getInt and widened to long here, so the caller must store it as
		// an int. A long stored under this key would read as 0.
		long seqId = bundle.getInt("KEY_SEQ_ID");
		String groupName = bundle.getString("KEY_GROUP_NAME");
		String groupIntro = bundle.getString("KEY_GROUP_INTRO");
		int state = bundle.getInt("KEY_GROUP_STATE");
		int classify = bundle.getInt("KEY_GROUP_CLASSIFY");
		String extra = bundle.getString("KEY_JSON");
		int[] members = bundle.getIntArray("KEY_ARRAY");

		return createGroup(requestUuid, seqId, groupName, groupIntro, state, classify, extra, members);
	}

	// 邀请成员
	public static boolean inviteMembersRequest(Bundle bundle) {
		String requestUuid = bundle.getString("KEY_USER_NAME");
		// Here KEY_SEQ_ID is read with getLong, so for invitations the caller must store it as a
		// long, unlike for createGroupRequest.
		long seqId = bundle.getLong("KEY_SEQ_ID");
		int groupId = bundle.getInt("KEY_GROUP_ID");
		int[] members = bundle.getIntArray("KEY_ARRAY");

		return inviteMembers(requestUuid, seqId, groupId, members);
	}

	// 解散群
	public static boolean dismissGroupRequest(Bundle bundle) {
		String requestUuid = bundle.getString("KEY_USER_NAME");
		int groupId = bundle.getInt("KEY_GROUP_ID");

		return dismissGroup(requestUuid, groupId);
	}

	// 退出群
	public static boolean quitGroupRequest(Bundle bundle) {
		String requestUuid = bundle.getString("KEY_USER_NAME");
		int groupId = bundle.getInt("KEY_GROUP_ID");

		return quitGroup(requestUuid, groupId);
	}

	// 获取群信息
	public static boolean getGroupInfoRequest(Bundle bundle) {
		// A missing KEY_GROUP_ID reads as 0 and is sent as group id 0.
		int groupId = bundle.getInt("KEY_GROUP_ID");

		return getGroupInfo(groupId);
	}

	// 删除群成员
	public static boolean deleteMembersRequest(Bundle bundle) {
		int groupId = bundle.getInt("KEY_GROUP_ID");
		int[] members = bundle.getIntArray("KEY_ARRAY");

		return deleteMembers(groupId, members);
	}

	// 修改群信息
	public static boolean updateGroupInfoRequest(Bundle bundle) {
		int groupId = bundle.getInt("KEY_GROUP_ID");
		String info = bundle.getString("KEY_GROUP_UPDINFO");

		return updateGroupInfo(groupId, info);
	}

	// 申请入群
	public static boolean joinGroupRequest(Bundle bundle) {
		String requestUuid = bundle.getString("KEY_USER_NAME");
		int groupId = bundle.getInt("KEY_GROUP_ID");
		String remark = bundle.getString("KEY_GROUP_REMARK");

		return joinGroup(requestUuid, groupId, remark);
	}

	// 处理入群申请
	public static boolean dealJoinRequest(Bundle bundle) {
		String requestUuid = bundle.getString("KEY_USER_NAME");
		int groupId = bundle.getInt("KEY_GROUP_ID");
		int[] members = bundle.getIntArray("KEY_GROUP_JOINLIST");
		// KEY_GROUP_DEALRESULT is read as a byte here. dealInviteRequest reads the same key as an
		// int and narrows it to byte in dealInvite.
		byte dealResult = bundle.getByte("KEY_GROUP_DEALRESULT");

		return dealJoin(requestUuid, groupId, members, dealResult);
	}

	// 撤消邀请
	public static boolean deleteInviteRequest(Bundle bundle) {
		String requestUuid = bundle.getString("KEY_USER_NAME");
		int groupId = bundle.getInt("KEY_GROUP_ID");
		int[] members = bundle.getIntArray("KEY_ARRAY");

		return deleteInvite(requestUuid, groupId, members);
	}

	// 处理邀请
	public static boolean dealInviteRequest(Bundle bundle) {
		String requestUuid = bundle.getString("KEY_USER_NAME");
		int groupId = bundle.getInt("KEY_GROUP_ID");
		int dealResult = bundle.getInt("KEY_GROUP_DEALRESULT");

		return dealInvite(requestUuid, groupId, dealResult);
	}

	// 订阅群
	public static boolean subscribeGroupRequest(Bundle bundle) {
		int groupId = bundle.getInt("KEY_GROUP_ID");
		// Subscribe and unsubscribe read the same two keys and differ only in the interface call
		// and in their pairs, 3000091/3000092 versus 3000093/3000094.
		int subFlag = bundle.getInt("KEY_GROUP_SUBFLAG");

		return subscribeGroup(groupId, subFlag);
	}

	// 取消订阅群
	public static boolean unsubscribeGroupRequest(Bundle bundle) {
		int groupId = bundle.getInt("KEY_GROUP_ID");
		int subFlag = bundle.getInt("KEY_GROUP_SUBFLAG");

		return unsubscribeGroup(groupId, subFlag);
	}

	// 创建群
	private static boolean createGroup(String requestUuid, long seqId, String groupName, String groupIntro, int state, int classify,
			String extra, int[] members) {
		int retCode = -1;
		if (isReady()) {
			try {
				// sendRequest has already run by the time the call returns false or throws, so
				// handleResult sees -1 with a pair that was registered.
				sendRequest(3000059, 3000060);
				// state and classify are cast to byte, so only their low 8 bits are sent. For
				// example, 300 becomes 44.
				if (PushManager.getInstance().getPCPInterface().groupCreateEX(requestUuid, seqId, groupName, groupIntro, (byte) state, (byte) classify, extra, members)) {
					retCode = 0;
				}
			} catch (Exception e) {
			}
		} else {
			retCode = -10001;
		}

		return handleResult(retCode, 3000059, 3000060);
	}

	// 解散群
	private static boolean dismissGroup(String requestUuid, int groupId) {
		int retCode = -1;
		if (isReady()) {
			try {
				sendRequest(3000061, 3000062);
				if (PushManager.getInstance().getPCPInterface().groupDismiss(requestUuid, groupId)) {
					retCode = 0;
				}
			} catch (Exception e) {
			}
		} else {
			retCode = -10001;
		}

		return handleResult(retCode, 3000061, 3000062);
	}

	// 邀请成员
	private static boolean inviteMembers(String requestUuid, long seqId, int groupId, int[] members) {
		int retCode;
		if (isReady()) {
			retCode = -1;
			try {
				sendRequest(3000063, 3000064);
				if (PushManager.getInstance().getPCPInterface().groupInviteMember(requestUuid, seqId, groupId, members)) {
					retCode = 0;
				}
			} catch (Exception e) {
			}
		} else {
			retCode = -10001;
		}

		return handleResult(retCode, 3000063, 3000064);
	}

	// 退出群
	private static boolean quitGroup(String requestUuid, int groupId) {
		int retCode = -1;
		if (isReady()) {
			try {
				sendRequest(3000065, 3000066);
				if (PushManager.getInstance().getPCPInterface().groupQuit(requestUuid, groupId)) {
					retCode = 0;
				}
			} catch (Exception e) {
			}
		} else {
			retCode = -10001;
		}

		return handleResult(retCode, 3000065, 3000066);
	}

	// 获取群信息
	private static boolean getGroupInfo(int groupId) {
		int retCode = -1;
		if (isReady()) {
			try {
				sendRequest(3000067, 3000068);
				if (PushManager.getInstance().getPCPInterface().groupGetInfo(groupId)) {
					retCode = 0;
				}
			} catch (Exception e) {
			}
		} else {
			retCode = -10001;
		}

		return handleResult(retCode, 3000067, 3000068);
	}

	// 删除群成员
	private static boolean deleteMembers(int groupId, int[] members) {
		int retCode = -1;
		if (isReady()) {
			try {
				sendRequest(3000069, 3000070);
				if (PushManager.getInstance().getPCPInterface().groupDelMember(groupId, members)) {
					retCode = 0;
				}
			} catch (Exception e) {
			}
		} else {
			retCode = -10001;
		}

		return handleResult(retCode, 3000069, 3000070);
	}

	// 修改群信息
	private static boolean updateGroupInfo(int groupId, String info) {
		int retCode = -1;
		if (isReady()) {
			try {
				sendRequest(3000071, 3000072);
				if (PushManager.getInstance().getPCPInterface().groupUpdInfo(groupId, info)) {
					retCode = 0;
				}
			} catch (Exception e) {
			}
		} else {
			retCode = -10001;
		}

		return handleResult(retCode, 3000071, 3000072);
	}

	// 申请入群
	private static boolean joinGroup(String requestUuid, int groupId, String remark) {
		int retCode = -1;
		if (isReady()) {
			try {
				sendRequest(3000073, 3000074);
				if (PushManager.getInstance().getPCPInterface().groupJoin(requestUuid, groupId, remark)) {
					retCode = 0;
				}
			} catch (Exception e) {
			}
		} else {
			retCode = -10001;
		}

		return handleResult(retCode, 3000073, 3000074);
	}

	// 处理入群申请
	private static boolean dealJoin(String requestUuid, int groupId, int[] members, byte dealResult) {
		int retCode = -1;
		if (isReady()) {
			try {
				sendRequest(3000075, 3000076);
				if (PushManager.getInstance().getPCPInterface().groupDealJoin(requestUuid, groupId, members, dealResult)) {
					retCode = 0;
				}
			} catch (Exception e) {
			}
		} else {
			retCode = -10001;
		}

		return handleResult(retCode, 3000075, 3000076);
	}

	// 处理邀请
	private static boolean dealInvite(String requestUuid, int groupId, int dealResult) {
		int retCode = -1;
		if (isReady()) {
			try {
				sendRequest(3000085, 3000086);
				// dealResult is cast to byte, so for example 257 is sent as 1.
				if (PushManager.getInstance().getPCPInterface().groupDealInvite(requestUuid, groupId, (byte) dealResult)) {
					retCode = 0;
				}
			} catch (Exception e) {
			}
		} else {
			retCode = -10001;
		}

		return handleResult(retCode, 3000085, 3000086);
	}

	// 删除邀请
	private static boolean deleteInvite(String requestUuid, int groupId, int[] members) {
		int retCode = -1;
		if (isReady()) {
			try {
				sendRequest(3000077, 3000078);
				if (PushManager.getInstance().getPCPInterface().groupDelInvite(requestUuid, groupId, members)) {
					retCode = 0;
				}
			} catch (Exception e) {
			}
		} else {
			retCode = -10001;
		}

		return handleResult(retCode, 3000077, 3000078);
	}

	// 订阅群
	private static boolean subscribeGroup(int groupId, int subFlag) {
		int retCode = -1;
		if (isReady()) {
			try {
				sendRequest(3000091, 3000092);
				if (PushManager.getInstance().getPCPInterface().groupSub(groupId, subFlag)) {
					retCode = 0;
				}
			} catch (Exception e) {
			}
		} else {
			retCode = -10001;
		}

		return handleResult(retCode, 3000091, 3000092);
	}

	// 取消订阅群
	private static boolean unsubscribeGroup(int groupId, int subFlag) {
		
		int retCode = -1;
		
		if (isReady()) {
			try {
				sendRequest(3000093, 3000094);
				
				if (PushManager.getInstance().getPCPInterface().groupUnsub(groupId, subFlag)) {
					
					retCode = 0;
				}
			} catch (Exception e) {
			}
		} else {
			
			retCode = -10001;
		}

		return handleResult(retCode, 3000093, 3000094);
	}

	// 获取群组命令类消息
	public static boolean getCmdSms(int groupId) {
		// Returns groupGetCmdSms's own boolean with no request tracking, and false when not ready
		// or when the call throws.
		if (isReady()) {
			try {
				return PushManager.getInstance().getPCPInterface().groupGetCmdSms(groupId);
			} catch (Exception e) {
			}
		}
		return false;
	}
	
	// 设置群屏蔽
	public static boolean setSmsShield(int groupId, int smsShield) {
		
		int retCode = -1;
		
		if (isReady()) {
			
			try {
				
				sendRequest(3000095, 3000096);
				// 示例：{"smsShield":1}
				JSONObject json = new JSONObject();
				
				try {
					
					// A failure here is swallowed, leaving json empty so that {} is sent.
					json.put("smsShield", smsShield);
					
				} catch (Exception e) {
				}
				
				// The member property goes as JSON text through groupUpdMemberProperty, the same
				// call setGms uses with a gms key.
				if (PushManager.getInstance().getPCPInterface().groupUpdMemberProperty(groupId, json.toString())) {
					
					retCode = 0;
				}
			} catch (Exception e) {
			}
		} else {
			
			retCode = -10001;
		}

		return handleResult(retCode, 3000095, 3000096);
	}
	
	// 设置群GMS
		public static boolean setGms(int groupId, int gms) {
			
			int retCode = -1;
			
			if (isReady()) {
				
				try {
					
					// setGms registers 3000134 as its request code but shares reply code 3000096
					// with setSmsShield, and handleResult receives that same pair.
					sendRequest(3000134, 3000096);
					
					JSONObject json = new JSONObject();
					
					try {
						
						json.put("gms", gms);
						
					} catch (Exception e) {
					}
					
					if (PushManager.getInstance().getPCPInterface().groupUpdMemberProperty(groupId, json.toString())) {
						
						retCode = 0;
					}
				} catch (Exception e) {
				}
			} else {
				
				retCode = -10001;
			}

			return handleResult(retCode, 3000134, 3000096);
		}

	
	public static boolean getSmsHistory(int groupId) {
		if (isReady()) {
			try {
				// The second argument is always 0L, and like getCmdSms the raw call result is
				// returned without tracking.
				return PushManager.getInstance().getPCPInterface().groupGetSmsHistory(groupId, 0L);
			} catch (Exception e) {
			}
		}
		return false;
	}
	
	public static boolean groupAppointRequest(Bundle bundle) {
		
		// The bundle is not read here. GroupAppointRequest reads it in doRequest, and this pair is
		// 3000117/3000118.
		return new GroupAppointRequest(3000117, 3000118, bundle).execute();
	}
	
	public static boolean dealAppointRequest(int groupId, int dealType, String userName) {
		
		// userName is passed as the remark argument of GroupDealAppointRequest.
		return new GroupDealAppointRequest(3000115, 3000116, groupId, dealType, userName).execute();
	}
}
