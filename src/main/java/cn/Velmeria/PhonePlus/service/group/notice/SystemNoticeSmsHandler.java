/*
 * Handles system notice messages of main type -10007 and sub type 0, which carry JSON rather than
 * files. parseAndHandle stores the raw content. handleContent parses it and passes its "ct" code
 * and the group id to handleGroupNotice, which posts a Bundle through PushManager for codes 101,
 * 102 and 107. canHandle always returns false, so these messages never wait for a fetch.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.push.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemNoticeSmsHandler extends BaseGroupSmsHandler
{

	@Override
	public boolean handleContent(PNMessage message)
	{
		JSONObject json;
		try
		{
			json = new JSONObject(message.getContent());
		} catch (JSONException e)
		{
			e.printStackTrace();
			json = null;
		}

		if (json != null)
		{
			// A missing "ct" gives -1 and skips dispatch. Bad JSON or a non-numeric group id is
			// logged, and the method still returns true.
			int type = json.optInt("ct", -1);
			if (type != -1)
			{
				try
				{
					return handleGroupNotice(type, Integer.parseInt(message.getGroupId()), json);
				} catch (NumberFormatException e)
				{
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	@Override
	public int getMainType()
	{
		return -10007;
	}

	@Override
	public int getSubType()
	{
		return 0;
	}

	@Override
	public boolean handleJson(PNMessage message, JSONObject json)
	{
		return true;
	}

	@Override
	public boolean parseAndHandle(PNMessage message, String content)
	{
		message.setContent(content);
		return true;
	}

	protected boolean handleGroupNotice(int ctType, int groupId, JSONObject detailJson)
	{

		// Group ids of zero or below post nothing, and unknown codes fall through to the default;
		// every path returns true.
		if (groupId > 0)
		{
			switch (ctType)
			{
				case 101:
				{

					String groupName = detailJson.optString("gn");
					Bundle bundle = new Bundle();
					bundle.putString("gn", groupName);
					bundle.putInt("KEY_GROUP_ID", groupId);
					PushManager.getInstance().sendMessage(1000042, bundle);
					break;
				}
				case 102:
				{

					int ga = detailJson.optInt("ga");
					Bundle bundle = new Bundle();
					bundle.putInt("ga", ga);
					PushManager.getInstance().sendMessage(1000043, bundle);
					break;
				}
				case 107:
				{

					// A missing "rrs" value is posted as 0.
					int state = detailJson.optInt("rrs", 0);
					Bundle bundle = new Bundle();
					bundle.putInt("KEY_GROUP_ID", groupId);
					bundle.putInt("KEY_RECORD_STATE", state);
					PushManager.getInstance().sendMessage(1000063, bundle);
					break;
				}
				default:
					break;
			}
		}

		return true;
	}

	@Override
	public boolean canHandle(PNMessage message)
	{
		return false;
	}

}
