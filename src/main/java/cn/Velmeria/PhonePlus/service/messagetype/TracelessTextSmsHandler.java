/*
 * Accepts every payload for main type 102, sub type 0, copying only "t" into the message time (0
 * when absent).
 */
package cn.Velmeria.PhonePlus.service.messagetype;

import cn.Velmeria.PhonePlus.model.PNMessage;

import org.json.JSONObject;

public class TracelessTextSmsHandler extends AbstractSilentHandler {
	@Override
	public int getMainType() {
		return 102;
	}

	@Override
	public int getSubType() {
		return 0;
	}
	
	@Override
	public boolean handleJson(PNMessage message, JSONObject json) {
		message.setTime(json.optInt("t"));
		return true;
	}
}
