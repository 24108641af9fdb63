/*
 * Static helpers that read and write group records in the local tables and keep the
 * GroupInfoManager cache and HandlerManager listeners in step. Writes that change a group refresh
 * or evict its cached entry and, on success, send handler messages so that listening screens
 * reload. saveGroup and deleteGroup raise the shared updating flag for the length of the call, and
 * other code can poll it through isUpdating.
 */
package cn.Velmeria.PhonePlus.Activity.group;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.GroupInfoManager;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.data.db.GroupMemberTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;

import java.util.List;

public class GroupDataHelper {
	/**
	 * Set true at the start of saveGroup and deleteGroup and back to false just before they
	 * return.
	 */
	private static boolean updating = false;

	public static boolean isUpdating() {
		return updating;
	}

	public static GroupInfo getGroup(int groupId) {
		return GroupInfoTable.findById(groupId);
	}

	public static boolean saveGroup(GroupInfo groupInfo, boolean isCheck) {
		updating = true;
		// A negative id from the insert counts as failure; only a saved group is put in the cache,
		// so a failed save leaves the cache as it was.
		long r = GroupInfoTable.insertGroupReturnId(groupInfo);
		boolean saved = true;
		if (r < 0) {
			saved = false;
		}
		if (saved) {
			GroupInfoManager.getInstance().cacheGroupInfo(groupInfo.getGroupId(), groupInfo);
		}

		updating = false;
		return saved;
	}

	public static int updateMemberList(int groupid, int memberCount) {
		int ret = GroupInfoTable.updateMemberCount(groupid, memberCount);
		// Only when at least one row changed is the cached entry evicted and message 2153 sent
		// with the group id and new count, so readers fall back to the table.
		if (ret > 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_GROUP_ID", groupid);
			bundle.putInt("KEY_GROUP_MEMBERLIST", memberCount);
			GroupInfoManager.getInstance().removeGroupInfo(groupid);
			HandlerManager.getInstance().sendMessage(2153, bundle);
		}
		return ret;
	}

	public static int getMemberCount(int groupid) {
		return GroupInfoTable.getMemberCount(groupid);
	}

	public static boolean saveGroups(List<GroupInfo> mGroupInfoList) {
		return GroupInfoTable.saveAll(mGroupInfoList);
	}

	public static boolean deleteGroup(int groupId) {
		updating = true;
		boolean ret = GroupInfoTable.deleteById(groupId);
		// Messages, message group rows and members are deleted whether or not the group row itself
		// was found; the cache eviction and the 2153 and 2188 messages below depend only on that
		// first result.
		MessageItemTable.delete("group_id = ?", new String[] { String.valueOf(groupId) });
		MessageGroupTable.deleteByGroupId(String.valueOf(groupId));
		GroupMemberTable.deleteWhere("group_id=?", new String[] { groupId + "" });
		if (ret) {
			GroupInfoManager.getInstance().removeGroupInfo(groupId);
			HandlerManager.getInstance().sendEmptyMessage(2153);
			HandlerManager.getInstance().sendEmptyMessage(2188);
		}
		updating = false;
		return ret;
	}

}
