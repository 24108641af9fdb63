/*
 * Turns chat room replies and notifications into model objects or Bundles, each arriving as a
 * result code plus a JSON info string. The results go to ChatRoomManager or to
 * PushManager.sendMessage under a fixed message id. Several replies first remove their pending
 * entry from RequestCheckManager by a fixed request id, and that happens before any parsing. The
 * parsers built around JSONObject getters catch any exception and drop the event, so one missing
 * required field suppresses the whole callback. The deal, group-id and disband parsers instead
 * catch only JSONException and still send their Bundle. Member entries from join and member-list
 * replies share parseMemberInfo, whose format depends on a member type.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnChatRoomRestoreModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnChatRoomShutDownModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnJoinQeryChatRoomModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnMemberExitChatRoomModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnMemberJoinChatRoomModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnMemberKickOutModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnMemberSeatStateChangedModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnMemberSpeakingModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnSelfCreateChatRoomModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnSelfExitChatRoomModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnSelfForbidSpeakModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnSelfGetMemberListModel;
import cn.Velmeria.PhonePlus.model.ChatroomInfo.OnSelfJoinChatRoomModel;
import cn.Velmeria.PhonePlus.model.MemberInfo;
import cn.Velmeria.PhonePlus.service.push.ChatRoomManager;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.RequestCheckManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatroomCallbackParser {

	// 创建聊天室
	public static void parseSelfCreateRoom(int result, String _info) {
		// getInt, getString and getLong throw on a missing key or a wrong type. A single absent
		// field therefore skips onSelfCreateChatRoom entirely, and the result code is not
		// delivered.
		try {
			JSONObject obj = new JSONObject(_info);
			int roomId = obj.getInt("_roomId");
			String roomName = obj.getString("_chatRoomName");
			long pcmsIp = obj.getLong("_pcmsIp");
			int pcmsPort = obj.getInt("_pcmsPort");
			long createTime = obj.getLong("_createTime");

			OnSelfCreateChatRoomModel model = new OnSelfCreateChatRoomModel();
			model.result = result;
			model.roomId = roomId;
			model.roomName = roomName;
			model.pcmsIp = pcmsIp;
			model.pcmsPort = pcmsPort;
			model.createTime = createTime;

			ChatRoomManager.onSelfCreateChatRoom(model);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 查询聊天室
	public static void parseJoinQueryRoom(int result, String _info) {
		try {
			JSONObject obj = new JSONObject(_info);
			// This reply uses "_roomID" and "_pcmsAddress", unlike "_roomId" and "_pcmsIp" in the
			// create reply, so the two formats cannot share a parser.
			int roomId = obj.getInt("_roomID");
			long pcmsAddress = obj.getLong("_pcmsAddress");
			int pcmsPort = obj.getInt("_pcmsPort");
			String password = obj.getString("_password");
			String roomName = obj.getString("_roomName");

			OnJoinQeryChatRoomModel model = new OnJoinQeryChatRoomModel();
			model.result = result;
			model.roomId = roomId;
			model.pcmsAddress = pcmsAddress;
			model.pcmsPort = pcmsPort;
			model.password = password;
			// The room name is stored in the model's name field.
			model.name = roomName;

			ChatRoomManager.onJoinQueryChatRoom(model);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 进入聊天室
	public static void parseSelfJoinRoom(int result, String _info) {
		try {
			JSONObject obj = new JSONObject(_info);
			int roomId = obj.getInt("_roomId");
			int ownerUserId = obj.getInt("_ownerUserId");
			int memberNum = obj.getInt("_memberNum");

			// 解析members
			ArrayList<MemberInfo> members = new ArrayList<MemberInfo>();
			JSONArray arrSeat = obj.getJSONArray("_mapSeatMemberInfo");
			if (arrSeat != null) {
				for (int i = 0; i < arrSeat.length(); i++) {
					JSONObject objSeat = arrSeat.getJSONObject(i);
					// Seat entries use member type 0, the plain string-name form. Entries that
					// fail to parse are left out, so members can be shorter than memberNum.
					MemberInfo member = parseMemberInfo(objSeat, 0);
					if (member != null) {
						members.add(member);
					}
				}
			}

			OnSelfJoinChatRoomModel model = new OnSelfJoinChatRoomModel();
			model.result = result;
			model.roomId = roomId;
			model.ownerUserId = ownerUserId;
			model.memberNum = memberNum;
			model.members = members;

			ChatRoomManager.onSelfJoinChatRoom(model);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void parseSelfMemberList(int result, String info) {

		// Blank info is reported as a null model rather than an empty list, so onSelfGetMemberList
		// must accept null.
		if (StringUtils.isBlank(info)) {
			ChatRoomManager.onSelfGetMemberList(null);
			return;
		}

		try {
			JSONObject json = new JSONObject(info);
			ArrayList<MemberInfo> members = new ArrayList<MemberInfo>();
			// An absent _memberType gives -1, which parseMemberInfo handles like the plain form
			// because it is below 3.
			int memberType = json.optInt("_memberType", -1);
			JSONArray arrMember = json.getJSONArray("_mapMemberInfo");
			if (arrMember != null) {
				for (int i = 0; i < arrMember.length(); i++) {
					JSONObject objMember = arrMember.getJSONObject(i);
					MemberInfo member = parseMemberInfo(objMember, memberType);
					if (member != null) {
						members.add(member);
					}
				}
			}

			int opType = json.optInt("_opType", -1);
			// isFinished is true only when _finished is present and equals 0. A missing field (-1)
			// or a value of 1 gives false.
			boolean isFinished = json.optInt("_finished", -1) == 0 ? true
					: false;

			OnSelfGetMemberListModel model = new OnSelfGetMemberListModel();
			model.result = result;
			model.members = members;
			model.opType = opType;
			model.memberType = memberType;
			model.isFinished = isFinished;

			ChatRoomManager.onSelfGetMemberList(model);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 退出聊天室
	public static void parseSelfExitRoom(int result, String _info) {
		// Carries only the result; the info string is not read.
		OnSelfExitChatRoomModel model = new OnSelfExitChatRoomModel();
		model.result = result;
		ChatRoomManager.onSelfExitChatRoom(model);
	}

	// 占座结果
	public static void parseUserSeat(int result, String _info) {

		try {
			// The request is removed before parsing, so it is cleared even when _info is malformed
			// and the seat result never reaches ChatRoomManager.
			RequestCheckManager.getInstance().removeRequest(
					Integer.valueOf(3000097));

			JSONObject json = new JSONObject(_info);
			int userSeat = json.getInt("_userSeat");
			ChatRoomManager.onSelfSeatResult(result, userSeat);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 检查用户信息
	public static void parseUserIdResult(int result, String _info) {

		try {
			// Request 3000087 is cleared first, and the parsed user id is then forwarded as
			// message 3000088 with the result.
			RequestCheckManager.getInstance().removeRequest(
					Integer.valueOf(3000087));

			JSONObject obj = new JSONObject(_info);
			int userId = obj.getInt("_userId");

			Bundle data = new Bundle();
			data.putInt("KEY_RESULT", result);
			data.putInt("KEY_USER_ID", userId);

			PushManager.getInstance().sendMessage(
					3000088, data);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 禁言返回结果
	public static void parseSelfForbidSpeak(int result, String _info) {

		try {
			RequestCheckManager.getInstance().removeRequest(
					Integer.valueOf(3000099));

			JSONObject obj = new JSONObject(_info);
			int userId = obj.getInt("_userId");
			int opType = obj.getInt("_opType");

			OnSelfForbidSpeakModel model = new OnSelfForbidSpeakModel();
			model.result = result;
			model.uid = userId;
			model.type = opType;

			Bundle data = new Bundle();
			// The model travels through putSerializable. The same user id and opType also update
			// seat state afterwards, just as parseForbidSpeakResult does for the notification.
			data.putSerializable("KEY_DATA", model);
			PushManager.getInstance().sendMessage(
					3000100, data);

			ChatRoomManager.onSeatStateEvent(result, userId, opType);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 禁言结果
	public static void parseMemberForbidSpeak(int result, String _info) {

		try {
			// Unlike parseSelfForbidSpeak, only three ints are sent, with no model and no
			// seat-state update.
			RequestCheckManager.getInstance().removeRequest(
					Integer.valueOf(3000103));

			JSONObject obj = new JSONObject(_info);
			int userId = obj.getInt("_userId");
			int opType = obj.getInt("_opType");

			Bundle data = new Bundle();
			data.putInt("KEY_RESULT", result);
			data.putInt("KEY_USER_ID", userId);
			data.putInt("KEY_TYPE", opType);
			PushManager.getInstance().sendMessage(
					3000104, data);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ---------------------------------
	// 以下通知
	// ---------------------------------
	public static void ignoreEvent(int result, String _info) {
	}

	public static void parseSeatFreed(int result, String _info) {
		// Clears request 3000111 and passes the result to onPasswordResult; the info string is not
		// read.
		RequestCheckManager.getInstance().removeRequest(
				Integer.valueOf(3000111));

		ChatRoomManager.onPasswordResult(result);
	}

	// 成员加入聊天室
	public static void parseMemberJoin(int result, String _info) {

		try {
			// Any missing _userId, _userName or _memberNum throws and drops the join event.
			JSONObject obj = new JSONObject(_info);
			int userId = obj.getInt("_userId");
			String userName = obj.getString("_userName");
			int memberNum = obj.getInt("_memberNum");

			OnMemberJoinChatRoomModel model = new OnMemberJoinChatRoomModel();
			model.result = result;
			model.uid = userId;
			model.userName = userName;
			model.memberNum = memberNum;
			ChatRoomManager.onMemberJoin(model);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 成员退出聊天室
	public static void parseMemberExit(int result, String _info) {

		try {
			JSONObject obj = new JSONObject(_info);
			int userId = obj.getInt("_userId");
			String userName = obj.getString("_userName");
			int memberNum = obj.getInt("_memberNum");

			OnMemberExitChatRoomModel model = new OnMemberExitChatRoomModel();
			model.result = result;
			model.userId = userId;
			model.userName = userName;
			model.memberNum = memberNum;

			ChatRoomManager.onMemberExit(model);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 在麦上的成员状态改变
	public static void parseSeatStateChanged(int result, String info) {
		try {
			JSONObject json = new JSONObject(info);
			// Failures here are swallowed by an empty catch with no stack trace. The model is
			// delivered first, then notifyUserSeat receives the same uid and seat.
			int uid = json.getInt("_userId");
			int userSeat = json.getInt("_userSeat");

			OnMemberSeatStateChangedModel model = new OnMemberSeatStateChangedModel();
			model.result = result;
			model.userId = uid;
			model.userSeat = userSeat;
			ChatRoomManager.onMemberSeatStateChanged(model);

			ChatRoomManager.notifyUserSeat(uid, userSeat);

		} catch (Exception e) {

		}
	}

	// 有成员被踢出聊天室
	public static void parseMemberKickOut(int result, String _info) {

		try {
			JSONObject obj = new JSONObject(_info);
			int userId = obj.getInt("_userId");
			String userName = obj.getString("_userName");
			int memberNum = obj.getInt("_memberNum");

			OnMemberKickOutModel model = new OnMemberKickOutModel();
			model.result = result;
			model.userId = userId;
			model.userName = userName;
			model.memberNum = memberNum;

			ChatRoomManager.onMemberKickOut(model);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 谁正在说话
	public static void parseSpeakingMembers(int result, String info) {

		try {
			JSONObject json = new JSONObject(info);

			// 解析正在说话的对象
			Set<Integer> uids = null;
			// Each element is an object holding _userId, and the ids are collected into a set, so
			// duplicates collapse. For example [{"_userId":5},{"_userId":5}] gives {5}.
			JSONArray arrIds = json.getJSONArray("_vectSpeakingUserId");
			if (arrIds != null) {
				uids = new HashSet<Integer>(arrIds.length());
				for (int i = 0; i < arrIds.length(); i++) {
					JSONObject objId = arrIds.getJSONObject(i);
					int id = objId.getInt("_userId");
					uids.add(id);
				}
			}

			if (uids != null) {
				OnMemberSpeakingModel model = new OnMemberSpeakingModel();
				model.result = result;
				model.uids = uids;
				ChatRoomManager.onMemberSpeaking(model);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 聊天室关闭
	public static void parseRoomShutDown(int result, String _info) {

		try {
			JSONObject obj = new JSONObject(_info);
			// Both timeout and reason come from the server here. parseRoomDisband builds the same
			// model locally with reason 1 and no timeout.
			int timeout = obj.getInt("_timeOut");
			int reason = obj.getInt("_reason");

			OnChatRoomShutDownModel model = new OnChatRoomShutDownModel();
			model.result = result;
			model.timeout = timeout;
			model.reason = reason;

			ChatRoomManager.onChatRoomShutDown(model);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 聊天室恢复
	public static void parseRoomRestore(int result, String _info) {

		// Carries only the result; the info string is not read.
		OnChatRoomRestoreModel model = new OnChatRoomRestoreModel();
		model.result = result;

		ChatRoomManager.onChatRoomRestore(model);
	}

	// 忽略回调
	public static void ignoreChatRoomEvent(int result, String info) {
	}

	// 禁言状态通知
	public static void parseForbidSpeakResult(int result, String _info) {

		try {
			JSONObject obj = new JSONObject(_info);
			// This notification only updates seat state; it removes no request and sends no
			// message.
			int uid = obj.getInt("_userId");
			int forbidSpeak = obj.getInt("_opType");

			ChatRoomManager.onSeatStateEvent(result, uid, forbidSpeak);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for a null entry, for any exception while reading it, or for a JSON-form entry
	 * of type 3 or 4 whose s field is not 1.
	 */
	private static MemberInfo parseMemberInfo(JSONObject objMember,
			int memberType) {

		MemberInfo member = null;

		if (objMember != null) {
			try {
				member = new MemberInfo();

				// Types below 3 read _userName as a plain string and _status from the entry. Types
				// 3 and above parse _userName as nested JSON, read un and fix the status at 101.
				if (memberType < 3) {
					// 普通模式的userName是字符串
					member.setUserName(objMember.optString("_userName"));
					member.setStatus(objMember.getInt("_status"));
				} else {
					// JSON模式的userName是JSONObject字符串
					JSONObject json = new JSONObject(
							objMember.optString("_userName"));
					// Type 3 only marks accepted entries as members. Type 4 also reads pn into tel
					// and sets isMember only when ut is 2. Types above 4 skip the s check and
					// leave isMember unset.
					if (memberType == 3) {
						int ok = json.getInt("s");
						if (ok != 1) {
							return null;
						} else {
							member.setIsMember(true);
						}
					} else if (memberType == 4) {
						int ok = json.getInt("s");
						if (ok != 1) {
							return null;
						} else {
							member.setTel(json.getString("pn"));
							boolean isMember = false;
							int ut = json.getInt("ut");
							if (ut == 2) {
								isMember = true;
							} else {
								isMember = false;
							}
							member.setIsMember(isMember);
						}
					}

					// Example for type 4: _userName {"s":1,"pn":"x","ut":2,"un":"a"} gives tel
					// "x", isMember true, userName "a" and status 101.
					member.setUserName(json.getString("un"));
					member.setStatus(101);
				}

				// _userId and _userSeat use optInt, so missing values become 0. _forbidSpeak uses
				// getInt, so a missing value rejects the member through the catch.
				member.setUserId(objMember.optInt("_userId"));
				member.setUserSeat(objMember.optInt("_userSeat"));
				member.setForbidSpeak(objMember.getInt("_forbidSpeak"));

			} catch (Exception e) {
				e.printStackTrace();
				member = null;
			}
		}
		return member;
	}

	public static void parseDealResult(int result, String info) {

		// The request is removed and KEY_RESULT is set before parsing. On a JSONException the
		// message still goes out with only KEY_RESULT, and optInt fills any missing field with 0.
		RequestCheckManager.getInstance().removeRequest(
				Integer.valueOf(3000132));
		Bundle data = new Bundle();
		data.putInt("KEY_RESULT", result);

		try {
			JSONObject json = new JSONObject(info);
			int userId = json.optInt("_userID");
			int roomId = json.optInt("_roomID");
			int dealResult = json.optInt("_result");
			data.putInt("KEY_USER_ID", userId);
			data.putInt("KEY_ROOM_ID", roomId);
			data.putInt("KEY_DEAL_RESULT", dealResult);
		} catch (JSONException e) {
		}

		PushManager.getInstance().sendMessage(3000133, data);
	}

	public static void parseGroupIdResult(int result, String info) {
		// Same pattern as parseDealResult: the request is cleared first and message 3000136 is
		// always sent, with the ids only when info parses as JSON.
		RequestCheckManager.getInstance().removeRequest(
				Integer.valueOf(3000135));

		Bundle data = new Bundle();
		data.putInt("KEY_RESULT", result);

		try {
			JSONObject json = new JSONObject(info);
			int userId = json.optInt("_userID");
			int roomId = json.optInt("_roomID");
			int groupId = json.optInt("_groupID");
			data.putInt("KEY_USER_ID", userId);
			data.putInt("KEY_ROOM_ID", roomId);
			data.putInt("KEY_GROUP_ID", groupId);
		} catch (JSONException e) {
		}

		PushManager.getInstance().sendMessage(3000136, data);
	}

	public static void parseRoomDisband(int result, String info) {
		RequestCheckManager.getInstance().removeRequest(
				Integer.valueOf(3000137));

		Bundle data = new Bundle();
		data.putInt("KEY_RESULT", result);

		// roomId stays -1 when info is not JSON; a missing _roomID yields 0 through optInt.
		int roomId = -1;
		try {
			JSONObject json = new JSONObject(info);
			int userId = json.optInt("_userID");
			roomId = json.optInt("_roomID");
			data.putInt("KEY_USER_ID", userId);
			data.putInt("KEY_ROOM_ID", roomId);
		} catch (JSONException e) {
		}

		// If the disbanded room is the running one, a local shutdown with reason 1 is raised
		// before the disband message is sent.
		if (ChatRoomManager.isRunning()
				&& roomId == ChatRoomManager.getRoomId()) {
			OnChatRoomShutDownModel model = new OnChatRoomShutDownModel();
			model.result = result;
			model.reason = 1;
			ChatRoomManager.onChatRoomShutDown(model);
		}

		PushManager.getInstance().sendMessage(3000138, data);
	}
}
