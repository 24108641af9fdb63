/*
 * Receives the group-list reply for a group that GroupLocationSmsHandler could not find locally.
 * An empty list removes the group's records through BaseGroupSmsHandler.deleteGroupRecords;
 * otherwise the first entry replaces the database row and the cache entry.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.http_handlers.GroupListHandler;

import java.util.List;

class GroupSmsInfoCallback extends GroupListHandler
{
	final GroupLocationSmsHandler handler;
	final int groupId;

	GroupSmsInfoCallback(GroupLocationSmsHandler handler, int id, int groupId)
	{
		super(id);
		this.handler = handler;
		this.groupId = groupId;
	}

	@Override
	public void onResult(int retCode, String errText, String errDesc, List<GroupInfo> groups, boolean isEnd)
	{

		if (retCode == 0 && groups != null)
		{
			if (groups.isEmpty())
			{

				// The group no longer exists: drop its local records
				BaseGroupSmsHandler.deleteGroupRecords(groupId);

			}
			else
			{

				GroupInfo info = groups.get(0);
				if (info != null)
				{

					GroupInfoTable.deleteById(info.getGroupId());
					GroupInfoTable.insertGroup(info);

					CacheManager.getInstance().getGroupInfoCache().put(info.getGroupId(), info);

				}
			}
		}

		// Runs on every result, releasing the beginUpload made before the request was sent.
		handler.endUpload();

	}
}
