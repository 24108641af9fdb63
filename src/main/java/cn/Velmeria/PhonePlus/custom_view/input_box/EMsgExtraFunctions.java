/*
 * Lists the extra functions of the message input box, each pairing a media type number with an
 * icon drawable and a label string resource. Several entries share a media type (-10001, 2 or 0),
 * so the type alone does not single one out.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;

public enum EMsgExtraFunctions {

	LUCKY_MONEY(-10001, DrawableResources.img_lucky_money_selector, StringResources.hong_bao),

	BLIND_DATE(-10001, DrawableResources.img_blind_date_selector, StringResources.yue_hui),

	CALL(-10001, DrawableResources.img_call_selector, StringResources.mian_fei_tong_hua),

	PHOTO(2, DrawableResources.img_camera_selector, StringResources.pai_she_zhao_pian),

	ALBUM(2, DrawableResources.img_picture_selector, StringResources.xiang_ce),

	VOICE(1, DrawableResources.img_voice_selector, StringResources.yu_yin),

	VIDEO(6, DrawableResources.img_video_selector, StringResources.wei_shi_pin),

	CARD(9, DrawableResources.img_visiting_card_selector, StringResources.ming_pian),

	LOCATION(10, DrawableResources.img_location_selector, StringResources.wei_zhi),

	GIF(11, DrawableResources.img_gif_selector, StringResources.gif),

	WHISPER(0, DrawableResources.img_secret_letter_selector, StringResources.mi_xin),

	CHATROOM(0, DrawableResources.img_start_chatroom_selector, StringResources.fa_qi_hui_yi);

	/**
	 * Has no getter and is read only by getKey.
	 */
	private int mediaType;

	private int iconId;

	private int textId;

	EMsgExtraFunctions(int mediaType, int iconId, int textId) {
		this.mediaType = mediaType;
		this.textId = textId;
		this.iconId = iconId;
	}

	public int getIconId() {
		return iconId;
	}

	public int getTextId() {
		return textId;
	}

	/**
	 * Joins media type, text id and icon id in that order, unlike the constructor's icon-then-text
	 * order; for PHOTO the key starts with "2-" followed by its text id and icon id.
	 */
	public String getKey() {
		return mediaType + "-" + textId + "-" + iconId;
	}
}
