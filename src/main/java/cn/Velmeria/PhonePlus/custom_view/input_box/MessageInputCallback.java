package cn.Velmeria.PhonePlus.custom_view.input_box;

import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.model.PNMessage;

import org.json.JSONObject;

public abstract interface MessageInputCallback {

	public abstract void sendImageMessage(boolean flag, JSONObject joObject, PNMessage pnMessage);

	public abstract void sendAlbumMessage(boolean flag, boolean flag1, JSONObject joObject, PNMessage pnMessage);

	/**
	 * Never called for cancelled recordings or values below 1000. A timeout-ended recording
	 * arrives as 300000.
	 */
	public abstract void notifyRecordResult(boolean paramBoolean, String paramString1, int paramInt, String paramString2);

	/**
	 * flag receives the box's smsMode.
	 */
	public abstract void sendVoiceMessage(String paramString1, int paramInt, boolean paramBoolean1, boolean flag, JSONObject joObject, PNMessage pnMessage);


	public abstract void sendWhisperMessage(JSONObject joObject, PNMessage pnMessage);

	public abstract PNMessage createMessage(int paramInt);

	public abstract void sendChatroomMessage(JSONObject joObject, PNMessage pnMessage);

	public abstract void reset();

	public abstract void sendFileMessage(String paramString, boolean paramBoolean, JSONObject joObject, PNMessage pnMessage);

	public abstract void sendEmojiMessage(EndpointInfo paramEndpointInfo, JSONObject paramJSONObject, PNMessage pnMessage);

	public abstract void onEmojiSelected(EndpointInfo endpoint);

	public abstract void sendMessage(JSONObject obJsonObject, PNMessage pnMessage);

	/**
	 * Voice messages request type 1 here and in createMessage.
	 */
	public abstract JSONObject newExtraObject(int paramInt);

	public abstract int getMessageType();

	public abstract void sendCardMessage(String iCardId, boolean flag, JSONObject joObject, PNMessage pnMessage);

	public abstract String getEmojiText(int paramInt);

	public abstract String getEmojiCode(String paramString, int paramInt);

	public abstract String getExtraName(int paramInt);

	public abstract void clearDraft();

	public abstract void sendLuckyMoneyMessage(boolean flag, JSONObject joObject, PNMessage pnMessage);

	public abstract void sendLocationMessage(JSONObject joObject, PNMessage pnMessage);

}
