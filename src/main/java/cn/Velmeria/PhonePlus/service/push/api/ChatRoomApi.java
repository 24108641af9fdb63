/*
 * Builds chat-room commands from Bundle arguments into named parameter maps and sends them through
 * PushManager.pcpRequest. Most commands then register their request and response code pair with
 * RequestCheckManager. getMemberList, forceExitChatRoom and selfInterrupted register nothing.
 * These methods do not consult isReady and ignore the boolean from pcpRequest, so they post no
 * not-ready or failure message themselves. Create and join also store the group id and type in
 * ChatRoomManager before sending.
 */
package cn.Velmeria.PhonePlus.service.push.api;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.service.VersionManager;
import cn.Velmeria.PhonePlus.service.push.ChatRoomManager;
import cn.Velmeria.PhonePlus.service.push.PushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomApi extends ApiBase {
	/**
	 * Extra group data travels as a JSON string under _reserved, with keys gid, gat and gjr. gjr
	 * defaults to 0 when KEY_JOIN_REASON is absent, and a missing int key reads as 0.
	 */
	public static void createChatRoom(Bundle args) {
		String userName = args.getString("KEY_USER_NAME");

		int groupId = args.getInt("KEY_GROUP_ID");
		int groupType = args.getInt("KEY_GROUP_TYPE");
		ChatRoomManager.setGroupId(groupId);
		ChatRoomManager.setGroupType(groupType);

		String chatRoomName = args.getString("KEY_CHATROOM_NAME");
		String password = args.getString("KEY_PASSWORD");

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("_userName", userName);
		params.put("_chatRoomName", chatRoomName);
		params.put("_password", password);

		JSONObject json = new JSONObject();
		try {
			json.put("gid", groupId);
			json.put("gat", groupType);			
			json.put("gjr", args.getInt("KEY_JOIN_REASON", 0));
			// Added only if the whole JSON object was built, so a JSONException leaves _reserved
			// out of the map.
			params.put("_reserved", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The command is sent before its request code is registered.
		callChatRoom("createChatRoom", params);
		sendRequest(3000079, 3000080);
	}

	public static void kickOut(Bundle args) {
		int userId = args.getInt("KEY_USER_ID");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("_userId", userId);
		callChatRoom("kickOut", params);
		sendRequest(3000087, 3000088);
	}

	public static void queryJoinChatRoom(Bundle args) {
		int userId = args.getInt("KEY_USER_ID");
		long chatRoomId = args.getLong("KEY_CHATROOM_ID");
		int groupId = args.getInt("KEY_GROUP_ID");
		int groupType = args.getInt("KEY_JOIN_TYPE");
		// A positive group id overrides the join type. For example, groupId 12 with KEY_JOIN_TYPE
		// 0 sends jt 1, while groupId 0 keeps the value from the Bundle.
		if (groupId > 0) {
			groupType = 1;
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("_userID", userId);
		params.put("_roomID", chatRoomId);

		JSONObject json = new JSONObject();
		try {
			json.put("gid", groupId);
			json.put("jt", groupType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Placed outside the try, so _jsonData is sent even if building the JSON failed part way.
		params.put("_jsonData", json.toString());
		callChatRoom("JoinQueryChatRoom", params);
		sendRequest(3000081, 3000082);
	}

	public static void joinChatRoom(Bundle args) {
		int roomId = args.getInt("KEY_ROOM_ID");

		int groupId = args.getInt("KEY_GROUP_ID");
		int groupType = args.getInt("KEY_GROUP_TYPE");
		ChatRoomManager.setGroupId(groupId);
		ChatRoomManager.setGroupType(groupType);

		String userName = args.getString("KEY_USER_NAME");
		String password = args.getString("KEY_PASSWORD");
		// The server address and port come from state stored in ChatRoomManager, not from the
		// Bundle.
		long pcmsIp_int = ChatRoomManager.getPcmsAddress();
		int prcmsPort = ChatRoomManager.getPcmsPort();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("_roomId", roomId);
		params.put("_userName", userName);
		params.put("_pcmsIp", pcmsIp_int);
		params.put("_pcmsPort", prcmsPort);
		params.put("_password", password);
		params.put("_clientVersion", VersionManager.getVersionCode());
		
		JSONObject json = new JSONObject();
		try {
			json.put("gid", groupId);
			json.put("gjr", args.getInt("KEY_JOIN_REASON", 0));
			params.put("_reserved", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		callChatRoom("joinChatRoom", params);
		sendRequest(3000105, 3000106);
	}

	/**
	 * Sent without registering a request. requestCode is forwarded as _opType rather than tracked.
	 */
	public static void getMemberList(int memberType, int requestCode) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("_memberType", memberType);
		params.put("_opType", requestCode);
		callChatRoom("getMemberList", params);
	}

	public static void changeSeatState(Bundle args) {
		int extra = args.getInt("KEY_USER_SEAT");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("_userSeat", extra);
		callChatRoom("changeSeatState", params);
		sendRequest(3000097, 3000098);
	}

	public static void exitChatRoom() {
		Map<String, Object> params = new HashMap<String, Object>();
		callChatRoom("exitChatRoom", params);
		sendRequest(3000083, 3000084);
	}

	public static void forbidSpeak(Bundle args) {
		int userId = args.getInt("KEY_USER_ID");
		int type = args.getInt("KEY_TYPE");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("_userId", userId);
		params.put("_opType", type);
		callChatRoom("forbidSpeak", params);
		sendRequest(3000099, 3000100);
	}

	public static void setBlackList(Bundle args) {
		int userId = args.getInt("KEY_USER_ID");
		int type = args.getInt("KEY_TYPE");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("_userId", userId);
		params.put("_opType", type);
		callChatRoom("setBlackList", params);
		sendRequest(3000103, 3000104);
	}

	public static void setChatRoomPwd(String password, int cost) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("_password", password);
		params.put("_cost", cost);
		callChatRoom("setChatRoomPwd", params);
		sendRequest(3000111, 3000112);
	}

	public static void forceExitChatRoom() {
		// Passes null rather than an empty map, and, unlike exitChatRoom, registers nothing.
		callChatRoom("forceExitChatRoom", null);
	}

	public static void selfInterrupted(int extra) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("interruptState", extra);

		callChatRoom("selfInterrupted", params);
	}

	/**
	 * Returns the result of pcpRequest, which every caller here discards.
	 */
	private static boolean callChatRoom(String methodName, Map<String, ?> params) {
		return PushManager.getInstance().pcpRequest(methodName, params);
	}


	public static void inviteByPhoneNum(Bundle bundle) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("_userID",bundle.getInt("KEY_USER_ID"));
		data.put("_roomID",bundle.getInt("KEY_ROOM_ID"));
		// A KEY_DATA_LIST value that is not an ArrayList makes this cast throw. A missing value
		// puts null.
		data.put("_list",(ArrayList<?>)bundle.getSerializable("KEY_DATA_LIST"));
		data.put("_jsonData",bundle.getString("KEY_EXTRAS"));

		// This Gson instance serializes only fields marked with @Expose, so unannotated fields of
		// the objects in _list are left out of the request.
		PushManager.getInstance().pcpRequest("PhoneNumInvite",data,new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create());
		sendRequest(3000132, 3000133);
	}

	public static void updateInvite(Bundle bundle){
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("_userID",bundle.getInt("KEY_USER_ID"));
		data.put("_roomID",bundle.getInt("KEY_ROOM_ID"));

		data.put("_groupID",bundle.getInt("KEY_GROUP_ID"));
		data.put("_state",bundle.getInt("KEY_STATE"));
		data.put("_jsonData",bundle.getString("KEY_EXTRAS"));

		PushManager.getInstance().pcpRequest("PhoneNumInviteUpd",data,new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create());
		sendRequest(3000135, 3000136);
	}

	public static void closeChatRoom(Bundle bundle){
		Map<String,Object> data = new HashMap<String,Object>();

		data.put("_userID", bundle.getInt("KEY_USER_ID"));
		data.put("_roomID", bundle.getInt("KEY_ROOM_ID"));
		data.put("_jsonData",bundle.getString("KEY_EXTRAS"));

		PushManager.getInstance().pcpRequest("CloseChatroom", data, new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create());
		sendRequest(3000137, 3000138);
	}
}
