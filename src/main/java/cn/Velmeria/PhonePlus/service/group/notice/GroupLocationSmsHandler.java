/*
 * Handles group location messages on top of LocationHandler, adding the group lookup that
 * BaseGroupSmsHandler performs. canHandle fetches missing group info through GroupSmsInfoCallback
 * and a missing sender detail through GroupSmsUserDetailCallback. Each fetch is paired with
 * beginUpload and released by endUpload. fillNotification titles the item with the group name and
 * sets its content to the message summary.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.api.UserPropertyApi;
import cn.Velmeria.PhonePlus.service.messagetype.LocationHandler;

public class GroupLocationSmsHandler extends LocationHandler
{

	@Override
	public boolean fillNotification(PNMessage message, MessageItem notification)
	{
		super.fillNotification(message, notification);
		notification.setFlag(2);
		notification.setTitle(getGroupName(Integer.valueOf(message.getGroupId())));
		notification.setContent(buildSummary(message));
		return true;
	}

	@Override
	public boolean canHandle(PNMessage message)
	{
		if (super.canHandle(message))
		{
			return true;
		}

		// The group id string must parse as an integer or Integer.valueOf throws.
		int groudId = Integer.valueOf(message.getGroupId());

		GroupInfo cached = (GroupInfo) CacheManager.getInstance().getGroupInfoCache().get(groudId);

		if (cached == null)
		{

			cached = GroupInfoTable.findById(groudId);
			if (cached != null)
			{

				CacheManager.getInstance().getGroupInfoCache().put(groudId, cached);
			}
		}

		if (cached == null)
		{
			beginUpload();

			PhonePlusApi.sendRequest(new GroupSmsInfoCallback(this, groudId, groudId));

			return true;

		}
		else
		{

			// Unlike BaseGroupSmsHandler, there is no "ct" check and no filter on the sender id,
			// so any id without a stored detail triggers a query.
			if (PesUserDetailManager.getInstance().getUserDetail(message.getIntId()) == null)
			{

				beginUpload();

				UserPropertyApi.queryUserProperty(
						message.getIntId(),
						0,
						new GroupSmsUserDetailCallback(this));

				return true;
			}

			return false;
		}
	}
}
