/*
 * Accepts group text messages of sub type 0 with no download; handleJson only stores the JSON "t"
 * value as the time, which is 0 when absent.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.PNMessage;

import org.json.JSONObject;

public class PlainTextSmsHandler extends AbstractGroupMessageHandler
{

	@Override
	public int getSubType()
	{
		return 0;
	}

	@Override
	public boolean handleJson(PNMessage message, JSONObject json)
	{
		message.setTime(json.optInt("t"));
		return true;
	}

}
