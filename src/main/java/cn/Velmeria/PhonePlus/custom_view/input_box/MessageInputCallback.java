/*
 * Contract the input box uses to hand finished input to the chat screen. Most send methods take a
 * JSONObject of extras and a PNMessage. VoiceRecordCallback shows the call order: get both from
 * newExtraObject and createMessage with the same type, fill them, then call a send method. Other
 * members report record results, give emoji texts and codes, and clear the draft or reset state.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.model.PNMessage;

import org.json.JSONObject;

public abstract interface MessageInputCallback {

	public abstract void sendImageMessage(boolean flag, JSONObject joObject, PNMessage pnMessage);

	public abstract void sendAlbumMessage(boolean success, boolean smsMode, JSONObject joObject, PNMessage pnMessage);

	/**
	 * VoiceRecordCallback calls this with success false and a null url on failure, and with
	 * success true and the upload url on success.
	 */
	public abstract void notifyRecordResult(boolean success, String filePath, int duration, String url);

	/**
	 * Receives the file path, the duration, the recorder's cancelled flag and the box's smsMode as
	 * flag.
	 */
	public abstract void sendVoiceMessage(String filePath, int duration, boolean cancelled, boolean flag, JSONObject joObject, PNMessage pnMessage);


	public abstract void sendWhisperMessage(JSONObject joObject, PNMessage pnMessage);

	/**
	 * Paired with newExtraObject using the same type; VoiceRecordCallback passes 1 to both before
	 * sendVoiceMessage.
	 */
	public abstract PNMessage createMessage(int messageType);

	public abstract void sendChatroomMessage(JSONObject joObject, PNMessage pnMessage);

	/**
	 * EmojiActionListener calls this when a long-pressed face is released.
	 */
	public abstract void reset();

	public abstract void sendFileMessage(String text, boolean smsMode, JSONObject joObject, PNMessage pnMessage);

	public abstract void sendEmojiMessage(EndpointInfo endpoint, JSONObject joObject, PNMessage pnMessage);

	/**
	 * Receives the endpoint of a long-pressed face.
	 */
	public abstract void onEmojiSelected(EndpointInfo endpoint);

	public abstract void sendMessage(JSONObject obJsonObject, PNMessage pnMessage);

	public abstract JSONObject newExtraObject(int messageType);

	public abstract int getMessageType();

	public abstract void sendCardMessage(String iCardId, boolean flag, JSONObject joObject, PNMessage pnMessage);

	public abstract String getEmojiText(int messageType);

	public abstract String getEmojiCode(String fileName, int messageType);

	public abstract String getExtraName(int messageType);

	public abstract void clearDraft();

	public abstract void sendLuckyMoneyMessage(boolean flag, JSONObject joObject, PNMessage pnMessage);

	public abstract void sendLocationMessage(JSONObject joObject, PNMessage pnMessage);

}
