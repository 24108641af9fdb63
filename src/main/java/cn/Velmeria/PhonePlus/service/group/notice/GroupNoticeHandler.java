/*
 * Interprets group notice messages whose content is JSON keyed by a ct code. canHandle decides
 * whether to take a message and may first fetch a missing sender's details, and handleContent then
 * dispatches on ct, posting PushManager messages with bundles that carry the group id, and either
 * rewrites the content to readable text or returns early. fillNotification builds the conversation
 * row with flag 2 and the group name as title. Meeting notices of ct 7 and 8 start HTTP requests
 * whose callbacks, GroupInfoCallback and GroupInfoLoadHandler, call back into this handler.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.data.db.PNContactTable;
import cn.Velmeria.PhonePlus.service.http.JsonResultCallback;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupListResponse;
import cn.Velmeria.PhonePlus.service.http_handlers.model.GroupSymbolRequest;
import cn.Velmeria.PhonePlus.service.push.ChatRoomManager;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.push.api.UserPropertyApi;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组提示消息处理
 */
public class GroupNoticeHandler extends BaseGroupSmsHandler {

	@Override
	public boolean handleJson(PNMessage message, JSONObject json) {
		// The JSON argument is not read, and the result is always true.
		return true;
	}

	@Override
	public boolean canHandle(PNMessage message) {
		// The superclass test wins, and the JSON checks below run only when it refuses the
		// message.
		if (super.canHandle(message)) {
			return true;
		}
		try {
			JSONObject json = new JSONObject(message.getContent());
			int ct = json.optInt("ct");
			switch (ct) {
				case 10:
				case 12:
					// ct 10 and 12 are refused here even though handleContent has branches for
					// them, so they reach it only through super.canHandle.
					return false;
				default:
					break;
			}
			int guid = json.optInt("guid", 0);
			if (guid == 0) {
				return false;
			}
			// A message that already names its sender in gun is refused, as is one with a missing
			// or zero guid.
			String groupUserName = json.optString("gun", "");
			if (!StringUtils.isBlank(groupUserName)) {
				return false;
			}
			UserDetail detail = PesUserDetailManager.getInstance().getUserDetail(guid);
			// Only an uncached sender is claimed, and beginUpload is matched by endUpload in
			// SenderDetailCallback on both success and failure; a sender whose detail is cached
			// returns false.
			if (detail == null) {
				beginUpload();
				UserPropertyApi.queryUserProperty(guid, 0, new SenderDetailCallback(this));
				return true;
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		// False is also the result when the content is not valid JSON.
		return false;
	}

	@Override
	public int getMainType() {
		return -10001;
	}

	@Override
	public int getSubType() {
		return -10001;
	}

	@Override
	public boolean handleContent(PNMessage message) {
		try {
			// The type is set before parsing, so even content that fails to parse is marked
			// -10001.
			message.setShortMessageType(-10001);
			JSONObject json = new JSONObject(message.getContent());
			// Missing fields read as 0 or empty strings through the opt getters.
			int guid = json.optInt("guid");
			int ct = json.optInt("ct");
			String groupUserName = json.optString("gun");
			String content = json.optString("c", "");
			String targetPhoneNumber = json.optString("ph");
			int state = json.optInt("s");
			int tempId = json.optInt("tid");
			// Types 7, 8 and 10 do not use the sender's name. For other types except 12, a sender
			// without cached detail stops processing with true. Type 12 goes on with the blank name.
			if (StringUtils.isBlank(groupUserName) && !(ct == 7 || ct == 8 || ct == 10)) {
				UserDetail detail = PesUserDetailManager.getInstance().getUserDetail(guid);
				if (detail == null && ct != 12) {
					return true;
				}
				groupUserName = detail != null ? detail.getName() : groupUserName;
			}
			Bundle bundle = new Bundle();
			// A non-numeric group id throws NumberFormatException here, which the JSONException
			// handler does not catch.
			bundle.putInt("KEY_GROUP_ID", Integer.valueOf(message.getGroupId()));
			switch (ct) {
				case 2: {
					content = PNApplication.getAppContext().getString(StringResources.s_jia_ru_le_qun, groupUserName);
					// 1000059 is posted for ct 2, 3, 4, 6 and 10, always with KEY_GROUP_ID in the
					// bundle.
					PushManager.getInstance().sendMessage(1000059, bundle);
					break;
				}
				case 3: {
					content = PNApplication.getAppContext().getString(StringResources.s_tui_chu_le_qun, groupUserName);
					PushManager.getInstance().sendMessage(1000059, bundle);
					break;
				}
				case 4: {
					// ct 4 has three outcomes: with no resolvable creator name it reuses the ct 3
					// text; when the creator is the last logged-in user it uses the removal text;
					// otherwise content is empty and the method returns true with no visible
					// notice.
					GroupInfo groupInfo = GroupInfoTable.findById(message.getGroupId());
					String owner = null;
					if (groupInfo != null) {
						UserDetail detail = PesUserDetailManager.getInstance().getUserDetail(groupInfo.getGroupCreatorId());
						if (detail != null) {
							owner = detail.getName();
						}
					}
					if (StringUtils.isBlank(owner)) {
						content = PNApplication.getAppContext().getString(StringResources.s_tui_chu_le_qun, groupUserName);
					}
					else if (groupInfo.getGroupCreatorId() == LoginSession.getLastLoginUserId()) {
						// A locally resolved display name for guid is preferred, and the sender
						// name is the fallback when it is blank.
						String guName = NameResolver.getDisplayName(NameResolver.loadName(guid), false);
						if (!StringUtils.isBlank(guName)) {
							content = PNApplication.getAppContext().getString(StringResources.ni_jiang_s_yi_chu_lq, guName);
						}
						else {
							content = PNApplication.getAppContext().getString(StringResources.ni_jiang_s_yi_chu_lq, groupUserName);
						}
					}
					else {
						content = "";
					}
					PushManager.getInstance().sendMessage(1000059, bundle);
					break;
				}
				case 6:
					PushManager.getInstance().sendMessage(1000059, bundle);
					// ct 6 only posts 1000059 and leaves the message content unchanged.
					return true;
				// 语音会议
				case 7:
					// When handleMeeting returns false, the content becomes the meeting-ended text
					// and is kept.
					if (handleMeeting(message)) {
						return true;
					}
					content = StringUtils.getStringRes(StringResources.hui_yi_yi_jie_shu);
					break;
				case 8:
					// ct 8 produces no text, since the group-info result may start a chatroom
					// invite instead.
					fetchGroupInfo(message);
					return true;
				case 10: {
					// A name found in local contacts for the phone number replaces the sender name
					// taken from gun or the user detail.
					String name = resolveName(targetPhoneNumber);
					if (!StringUtils.isBlank(name)) {
						groupUserName = name;
					}
					int groupId;
					try {
						groupId = Integer.valueOf(message.getGroupId());
					}
					catch (NumberFormatException e) {
						e.printStackTrace();
						groupId = 0;
					}
					bundle.putInt("KEY_TEMP_ID", tempId);
					bundle.putString("KEY_PHONE_NUMBER", targetPhoneNumber);
					bundle.putString("KEY_NAME", groupUserName);
					bundle.putInt("KEY_STATE", state);
					bundle.putInt("KEY_GROUP_ID", groupId);
					// The same bundle goes out as 1000060 and 1000059, so 1000059 receivers also
					// get the temp id, phone, name and state keys.
					PushManager.getInstance().sendMessage(1000060, bundle);
					PushManager.getInstance().sendMessage(1000059, bundle);
					// Only states 2, 3 and 5 reset the chatroom member lists.
					if (state == 2 || state == 3 || state == 5) {
						ChatRoomManager.resetMemberLists();
					}
					return true;
				}
				case 12: {
					// tid goes out under KEY_USER_ID here, while ct 10 sends it as KEY_TEMP_ID.
					bundle.putInt("KEY_USER_ID", tempId);
					bundle.putString("KEY_PHONE_NUMBER", targetPhoneNumber);
					bundle.putString("KEY_USER_NAME", groupUserName);
					bundle.putInt("KEY_STATE", state);
					PushManager.getInstance().sendMessage(1000065, bundle);
					// For ct 12, states 12 and 14 reset the member lists.
					if (state == 12 || state == 14) {
						ChatRoomManager.resetMemberLists();
					}
					return true;
				}
				default:
					break;
			}
			// Other ct values show the c field; blank text makes the method return true with
			// nothing shown.
			if (!StringUtils.isBlank(content)) {
				message.setContent(content);
			}
			else {
				return true;
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem item) {
		// Every field comes from the message, and the method always returns true, so callers that
		// check the result always update the conversation row.
		item.setGroupId(message.getGroupId());
		item.setContent(message.getContent());
		item.setIntId(message.getIntId());
		item.setSeqId(message.getSeqId());
		item.setSmsId(message.getSmsId());
		item.setSmsType(message.getSmsType());
		item.setTimeStamp(message.getTimeStamp());
		item.setSendState(message.getState());
		item.setDirection(message.getDirection());
		item.setFlag(2);
		// The title lookup parses the group id as an int, so a non-numeric id throws here.
		item.setTitle(getGroupName(Integer.valueOf(message.getGroupId()).intValue()));
		return true;
	}

	/**
	 * Sends the group-info request first, then decides from mt_state in the SMS JSON: above 0
	 * gives true; below 0 gives false; 0 gives true when the group is not stored or its meeting
	 * type is 2, otherwise false. For example, mt_state 0 with a stored type 1 group returns
	 * false, so the meeting-ended text is shown.
	 */
	private boolean handleMeeting(PNMessage message) {
		int groupId;
		try {
			groupId = Integer.valueOf(message.getGroupId());
		}
		catch (NumberFormatException e) {
			// A non-numeric group id returns true without sending any request.
			return true;
		}
		JsonResultCallback requestCallback = new JsonResultCallback(new GroupSymbolRequest(groupId), GroupListResponse.class, new GroupInfoCallback(this, message, groupId));
		PhonePlusApi.sendRequest(requestCallback);

		int mtState = 0;
		try {
			JSONObject json = new JSONObject(message.getSmsJson());
			mtState = json.optInt("mt_state");
		}
		catch (JSONException ignore) {
		}
		if (mtState == 0) {
			GroupInfo groupInfo = GroupInfoTable.findById(groupId);
			if (groupInfo == null) {
				return true;
			}
			if (groupInfo.getMeetingType() == 2) {
				return true;
			}
		}
		else {
			return mtState > 0;
		}
		return false;
	}

	/**
	 * Called from GroupInfoCallback.onSuccess; missing or unparsable JSON fields are sent as 0 in
	 * message 1000057.
	 */
	void notifyMeetingState(PNMessage message, int groupId) {
		int mtState = 0;
		int mtCreateId = 0;
		int mtCreateTime = 0;
		try {
			JSONObject json = new JSONObject(message.getSmsJson());
			mtCreateId = json.optInt("mt_cid");
			mtCreateTime = json.optInt("mt_cl");
			mtState = json.optInt("mt_state");
		}
		catch (JSONException ignore) {
		}
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_GROUP_ID", groupId);
		bundle.putInt("KEY_MEETING_STATE", mtState);
		bundle.putInt("KEY_CREATE_ID", mtCreateId);
		// The mt_cl value is sent under KEY_DURATION.
		bundle.putInt("KEY_DURATION", mtCreateTime);
		PushManager.getInstance().sendMessage(1000057, bundle);
	}

	/**
	 * 获取群组信息
	 *
	 * @param message
	 */
	private void fetchGroupInfo(PNMessage message) {
		int groupId = Integer.valueOf(message.getGroupId());
		// The group id is passed both as the list handler's type argument and as the group id.
		GroupInfoLoadHandler handler = new GroupInfoLoadHandler(this, groupId, message, groupId);
		PhonePlusApi.sendRequest(handler);
	}

	private String resolveName(String phoneNumber) {
		// The caller treats a blank result as no match and keeps the name it already has.
		return PNContactTable.queryNameByPhoneNumber(phoneNumber);
	}
}
