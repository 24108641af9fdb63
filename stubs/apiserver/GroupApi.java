// Part of the stand-in for the app's HTTP API servers (see ApiServer): the group chats the engine
// stand-in made, and their members.
package apiserver;

import com.ixtetor.jni.PCPJNIInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

final class GroupApi {
	/** Groups a 2013 page holds. */
	private static final int PAGE = 20;

	static void register() {
		// The user's groups (GroupListRequest), paged: "symbol" is the last group id of the page
		// before ("0" or "" for the first); "finish" "1" while more follow. The request's task_id comes back
		// (the screens apply only the answer to their latest request).
		ApiServer.on("/", 2013, r -> {
			int userId = r.user();
			int after = r.getInt("symbol");
			JSONArray list = new JSONArray();
			boolean more = false;
			for (int groupId : PCPJNIInterface.groupsOf(userId)) {
				if (groupId > after) {
					if (list.length() == PAGE) {
						more = true;
						break;
					}
					list.put(info(groupId, userId));
				}
			}
			String symbol = list.length() == 0 ? String.valueOf(after) : list.getJSONObject(list.length() - 1).getString("gid");
			return new JSONObject().put("code", 0).put("count", list.length()).put("list", list).put("symbol", symbol)
					.put("finish", more ? "1" : "0").put("task_id", r.json.optString("task_id"));
		});
		// One group (GroupNoticeHandler), as it is now: edits made through the engine show here. A group
		// that is gone comes as an empty list, which the app takes for dissolved.
		ApiServer.on("/", 2014, r -> {
			int userId = r.user();
			JSONObject info = PCPJNIInterface.groupInfo(r.getInt("group_id"));
			return info == null ? new JSONObject().put("code", 0).put("count", 0).put("list", new JSONArray())
					: new JSONObject().put("code", 0).put("count", 1).put("list", new JSONArray().put(info(info.getInt("gid"), userId)));
		});
		// Members (GroupMembersResponse): the engine's members, with their names; no guests.
		ApiServer.on("/", 2015, r -> {
			r.user();
			int groupId = r.getInt("group_id");
			JSONObject info = PCPJNIInterface.groupInfo(groupId);
			if (info == null) {
				return new JSONObject().put("code", -1);
			}
			JSONArray list = new JSONArray();
			for (int member : PCPJNIInterface.groupMembers(groupId)) {
				JSONObject property = PCPJNIInterface.property(member);
				list.put(new JSONObject().put("uid", member).put("un", property.optString("name"))
						.put("listtype", member == info.getInt("gcid") ? 1 : 3));
			}
			return new JSONObject().put("code", 0).put("group_id", groupId).put("list", list).put("guest", new JSONArray());
		});
	}

	/** The group as the app reads it (GroupInfo): the engine's info, with the creator's name, the user's place and saved state, and the meeting. */
	private static JSONObject info(int groupId, int userId) throws Exception {
		JSONObject info = PCPJNIInterface.groupInfo(groupId);
		List<Integer> members = PCPJNIInterface.groupMembers(groupId);
		info.put("cn", PCPJNIInterface.property(info.getInt("gcid")).optString("name"));
		info.put("is_in", members.contains(userId) ? "1" : "0");
		info.put("gt", info.getInt("gcid") == userId ? 1 : 3);
		// Saved to the user's contacts ("my group chats") as the user set it through the engine.
		info.put("is_show", PCPJNIInterface.groupMemberProperty(groupId, userId).optInt("gms"));
		// A meeting runs while the group's chat room is open (GroupInfoLoadHandler invites to it).
		JSONObject room = PCPJNIInterface.groupRoom(groupId);
		info.put("mt_state", room == null ? 0 : 1);
		if (room != null) {
			info.put("mt_id", room.getInt("mt_id")).put("mt_cid", room.getInt("mt_cid"));
		}
		return info;
	}
}
