/*
 * Builds notification items for group messages and, before a message is processed, makes sure its
 * group's info and its sender's detail are available locally. canHandle looks the group up in the
 * memory cache, then the database. When the group or the sender is missing, it calls beginUpload
 * and sends a request whose callback (BaseGroupSmsInfoCallback or BaseUserDetailCallback) calls
 * endUpload on every outcome. A true result from canHandle means a fetch is pending, and false
 * means the message can proceed. deleteGroupRecords is the shared cleanup that the group-info
 * callbacks run when the server returns an empty group list.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.MessageTempTable;
import cn.Velmeria.PhonePlus.service.push.PesUserDetailManager;
import cn.Velmeria.PhonePlus.service.push.api.UserPropertyApi;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseGroupSmsHandler extends MessageHandler
{

	/**
	 * Returns false for every message; SystemNoticeSmsHandler overrides it.
	 */
	public boolean handleContent(PNMessage message)
	{

		return false;
	}

	@Override
	public boolean fillNotification(PNMessage message, MessageItem notification)
	{
		notification.setContent(buildSummary(message));
		notification.setGroupId(message.getGroupId());
		notification.setIntId(message.getIntId());
		notification.setSeqId(message.getSeqId());
		notification.setSmsId(message.getSmsId());
		notification.setSmsType(message.getSmsType());
		notification.setTimeStamp(message.getTimeStamp());
		notification.setSendState(message.getState());
		notification.setDirection(message.getDirection());
		notification.setFlag(2);
		notification.setTitle(getGroupName(Integer.valueOf(message.getGroupId())));
		return false;
	}

	@Override
	public boolean canHandle(PNMessage message)
	{
		if (super.canHandle(message))
		{

			return true;
		}
		else
		{

			// The cache lookup falls back to GroupInfoTable and stores a database hit in the
			// cache, so later messages of the same group skip the database.
			int groupId = Integer.valueOf(message.getGroupId());
			GroupInfo cached = (GroupInfo) CacheManager.getInstance().getGroupInfoCache().get(groupId);
			if (cached == null)
			{

				cached = GroupInfoTable.findById(groupId);
				if (cached != null)
				{
					CacheManager.getInstance().getGroupInfoCache().put(groupId, cached);
				}

			}

			if (cached == null)
			{

				beginUpload();

				PhonePlusApi.sendRequest(new BaseGroupSmsInfoCallback(this, groupId, groupId));

				return true;

			}
			else
			{
				int intId = message.getIntId();

				JSONObject json = null;
				try
				{
					json = new JSONObject(message.getContent());
					// A content "ct" of 10 ends the check with false, so no sender detail is
					// fetched; unparseable content is only logged and falls through to the sender
					// check.
					int type = json.optInt("ct");
					if (type == 10)
					{
						return false;
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}

				// Sender ids of zero or below, and the id 10000, never trigger a detail query.
				if (intId > 0 && intId != 10000)
				{

					if (PesUserDetailManager.getInstance().getUserDetail(intId) == null)
					{
						beginUpload();

						UserPropertyApi.queryUserProperty(
								message.getIntId(),
								0,
								new BaseUserDetailCallback(this));
						return true;
					}
				}

				return false;
			}
		}
	}

	public static void deleteGroupRecords(int groupId)
	{
		// groupId is an int, so the concatenated where clause holds only digits; rows with
		// sms_type 2 are removed from the temp, group and item tables.
		MessageTempTable.deleteMessages("sms_type=2 and group_id=" + groupId, null);
		MessageGroupTable.deleteMessages("sms_type=2 and group_id=" + groupId, null);
		MessageItemTable.delete("sms_type=2 and group_id=" + groupId, null);
	}

}
