package cn.Velmeria.PhonePlus.model;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.Activity.StringResources;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat message model. Every field is a primitive or a String, so the shallow clone shares only
 * immutable Strings with the source.
 */
public class PNMessage implements Serializable, Cloneable
{

	private short state;// 消息状态
	private short direction;// 消息方向
	private short smsType;// 消息类型
	private short readState;// 消息已读状态
	private int shortMessageType;// 消息内部类型
	private int seqId;// 媒体文件唯一标识
	private int mediaType;// 媒体文件类型
	private long timeStamp;// 消息发送时间
	private long friendState;// 对方对话标识
	private long smsId;// 消息ID
	private String content;// 用户发送文本
	private String senderName;// 发送者姓名
	private String groupId;// 群组ID
	private String smallFileUrl;// 小图地址
	private String smallFilePath;// 小图路径
	private String largeFileUrl;// 大图地址
	private String largeFilePath;// 大图路径
	private String voiceFileUrl;// 语音地址
	private String voiceFilePath;// 语音路径
	private String assist;// 附加字段
	private String title;// 标题
	private int intId;// 整型ID
	private String stringId;// 字符串ID
	private int time;// 语音时长
	private String smsJson;// 消息体json


	/**
	 * Both setNeedShowDate overloads write this one int. Only the value 1 counts as true when read
	 * back.
	 */
	private int needShowDate;// 是否需要显示日期的标志 1为显示
	private int apType;// 平台类型
	private int unReadCountState;// 未读数状态

	public PNMessage() {
	}

	/**
	 * 设置消息类型，类型为0时以intId作为群组ID
	 */
	public void initMessageInfos(short smsType) {
		this.smsType = smsType;
		// Only type 0 touches groupId, copying intId into it. Set intId first, or groupId becomes
		// "0" from the int default. Other types keep the current groupId.
		switch (smsType) {
		case 0:
			groupId = String.valueOf(intId);
			break;
		}
	}

	/**
	 * 获取平台类型
	 *
	 * @return 平台类型
	 */
	public int getApType() {
		return apType;
	}

	/**
	 * 设置平台类型
	 *
	 * @param apType
	 *            平台类型
	 */
	public void setApType(int apType) {
		this.apType = apType;
	}

	/**
	 * 获取语音时长
	 *
	 * @return 语音时长
	 */
	public int getTime() {
		return time;
	}

	/**
	 * 设置语音时长
	 *
	 * @param time
	 *            语音时长
	 */
	public void setTime(int time) {
		this.time = time;
	}

	/**
	 * 获取语音地址
	 *
	 * @return 语音地址
	 */
	public String getVoiceFileUrl() {
		return voiceFileUrl;
	}

	/**
	 * 设置语音地址
	 *
	 * @param voiceFileUrl
	 *            语音地址
	 */
	public void setVoiceFileUrl(String voiceFileUrl) {
		this.voiceFileUrl = voiceFileUrl;
	}
	
	/**
	 * 获取语音路径
	 *
	 * @return 语音路径
	 */
	public String getVoiceFilePath() {
		return voiceFilePath;
	}

	/**
	 * 设置语音路径
	 *
	 * @param voiceFilePath
	 *            语音路径
	 */
	public void setVoiceFilePath(String voiceFilePath) {
		this.voiceFilePath = voiceFilePath;
	}

	/**
	 * 获取附加字段
	 *
	 * @return 附加字段
	 */
	public String getAssist() {
		return assist;
	}

	/**
	 * 设置附加字段
	 *
	 * @param assist
	 *            附加字段
	 */
	public void setAssist(String assist) {
		this.assist = assist;
	}

	/**
	 * 设置群组ID
	 *
	 * @param groupId
	 *            群组ID
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * 获取整型ID
	 *
	 * @return 整型ID
	 */
	public int getIntId() {
		return intId;
	}

	/**
	 * 设置整型ID
	 *
	 * @param intId
	 *            整型ID
	 */
	public void setIntId(int intId) {
		this.intId = intId;
	}

	/**
	 * 获取字符串ID
	 *
	 * @return 字符串ID
	 */
	public String getStringId() {
		return stringId;
	}

	/**
	 * 设置字符串ID
	 *
	 * @param stringId
	 *            字符串ID
	 */
	public void setStringId(String stringId) {
		this.stringId = stringId;
	}

	/**
	 * 获取消息类型
	 *
	 * @return 消息类型
	 */
	public short getSmsType() {
		return smsType;
	}

	/**
	 * 设置消息类型
	 *
	 * @param smsType
	 *            消息类型
	 */
	public void setSmsType(short smsType) {
		this.smsType = smsType;
	}

	/**
	 * 获取媒体文件唯一标识
	 *
	 * @return 媒体文件唯一标识
	 */
	public int getSeqId() {
		return seqId;
	}

	/**
	 * 设置媒体文件唯一标识
	 *
	 * @param seqId
	 *            媒体文件唯一标识
	 */
	public void setSeqId(int seqId) {
		this.seqId = seqId;
	}

	/**
	 * 获取媒体文件类型
	 *
	 * @return 媒体文件类型
	 */
	public int getMediaType() {
		return mediaType;
	}

	/**
	 * 设置媒体文件类型
	 *
	 * @param mediaType
	 *            媒体文件类型
	 */
	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	/**
	 * 获取消息的内部类型
	 *
	 * @return 消息的内部类型
	 */
	public int getShortMessageType() {
		return shortMessageType;
	}

	/**
	 * 设置消息的内部类型
	 *
	 * @param shortMessageType
	 *            消息的内部类型
	 */
	public void setShortMessageType(int shortMessageType) {
		this.shortMessageType = shortMessageType;
	}

	/**
	 * 获取消息Id
	 *
	 * @return 消息Id
	 */
	public long getSmsId() {
		return smsId;
	}

	/**
	 * 设置消息Id
	 *
	 * @param smsId
	 *            消息Id
	 */
	public void setSmsId(long smsId) {
		this.smsId = smsId;
	}

	/**
	 * 获取消息发送的时间
	 *
	 * @return 消息发送的时间
	 */
	public long getTimeStamp() {
		return timeStamp;
	}

	/**
	 * 设置消息发送的时间
	 *
	 * @param timeStamp
	 *            消息发送的时间
	 */
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * 获取消息内容
	 *
	 * @return 消息内容
	 */
	public String getContent() {
		return content;
	}

	/**
	 * 设置消息内容
	 *
	 * @param content
	 *            消息内容
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 获取发送人名字
	 * 
	 * @return 发送人名字
	 */
	public String getSenderName() {
		return senderName;
	}

	/**
	 * 设置发送人名字
	 *
	 * @param senderName
	 *            发送人名字
	 */
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	/**
	 * 获取对方对话标识
	 *
	 * @return 对方对话标识
	 */
	public long getFriendState() {
		return friendState;
	}

	/**
	 * 设置对方对话标识
	 *
	 * @param friendState
	 *            对方对话标识
	 */
	public void setFriendState(long friendState) {
		this.friendState = friendState;
	}

	/**
	 * 获取群组ID
	 *
	 * @return 群组ID
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * 获取消息小图地址
	 *
	 * @return smallFileUrl
	 */
	public String getSmallFileUrl() {
		return smallFileUrl;
	}

	/**
	 * 设置消息小图地址
	 *
	 * @param smallFileUrl
	 */
	public void setSmallFileUrl(String smallFileUrl) {
		this.smallFileUrl = smallFileUrl;
	}

	/**
	 * 获取小图路径
	 *
	 * @return smallFilePath
	 */
	public String getSmallFilePath() {
		return smallFilePath;
	}

	/**
	 * 设置小图路径
	 *
	 * @param smallFilePath
	 */
	public void setSmallFilePath(String smallFilePath) {
		this.smallFilePath = smallFilePath;
	}

	/**
	 * 获取消息大图地址
	 *
	 * @return largeFileUrl
	 */
	public String getLargeFileUrl() {
		return largeFileUrl;
	}

	/**
	 * 设置消息大图地址
	 *
	 * @param largeFileUrl
	 */
	public void setLargeFileUrl(String largeFileUrl) {
		this.largeFileUrl = largeFileUrl;
	}

	/**
	 * 获取大图路径<br>
	 *
	 * @return largeFilePath
	 */
	public String getLargeFilePath() {
		return largeFilePath;
	}

	/**
	 * 设置大图路径<br>
	 *
	 * @param largeFilePath
	 */
	public void setLargeFilePath(String largeFilePath) {
		this.largeFilePath = largeFilePath;
	}

	/**
	 * 获取消息状态
	 *
	 * @return 消息状态
	 */
	public short getState() {
		return state;
	}

	/**
	 * 设置消息状态
	 *
	 * @param state
	 *            消息状态
	 */
	public void setState(short state) {
		this.state = state;
	}

	/**
	 * 获取消息方向
	 *
	 * @return 消息方向
	 */
	public short getDirection() {
		return direction;
	}

	/**
	 * 设置消息方向
	 *
	 * @param direction
	 *            消息方向
	 */
	public void setDirection(short direction) {
		this.direction = direction;
	}

	/**
	 * 获取标题
	 *
	 * @return 标题
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 设置标题
	 *
	 * @param title
	 *            标题
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 获取消息已读状态
	 *
	 * @return 消息已读状态
	 */
	public short getReadState() {
		return readState;
	}

	/**
	 * 设置消息已读状态
	 *
	 * @param readState
	 *            消息已读状态
	 */
	public void setReadState(short readState) {
		this.readState = readState;
	}

	/**
	 * 获取消息体json
	 *
	 * @return 消息体json
	 */
	public String getSmsJson() {
		return smsJson;
	}

	/**
	 * 设置消息体json
	 *
	 * @param smsJson
	 *            消息体json
	 */
	public void setSmsJson(String smsJson) {
		this.smsJson = smsJson;
	}

	/**
	 * 设置是否需要显示日期的标志
	 *
	 * @param needShowDate
	 *            是否需要显示日期的标志 1为显示
	 */
	public void setNeedShowDate(int needShowDate) {
		this.needShowDate = needShowDate;
	}

	/**
	 * 设置是否需要显示日期
	 *
	 * @param needShowDate
	 *            是否需要显示日期
	 */
	public void setNeedShowDate(boolean needShowDate) {
		// True is stored as 1 and false as 0. This keeps the flag in the only form needShowDate()
		// treats as true.
		this.needShowDate = needShowDate ? 1 : 0;
	}

	/**
	 * 获取是否需要显示日期的标志
	 *
	 * @return 是否需要显示日期的标志 1为显示
	 */
	public int getNeedShowDate() {
		return needShowDate;
	}

	/**
	 * 获取消息是否需要显示日期
	 *
	 * @return 消息是否需要显示日期
	 */
	public boolean needShowDate() {
		// Any value other than exactly 1 reads as false. For example, setNeedShowDate(2) makes
		// this return false.
		return needShowDate == 1 ? true : false;
	}

	/**
	 * 浅克隆，所有对象的引用都与源对象相同，失败时返回null
	 */
	@Override
	public PNMessage clone() {
		PNMessage message = null;
		try {
			// This class implements Cloneable, so super.clone() should not throw here. The null
			// return is reached only through the catch.
			message = (PNMessage) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return message;
	}

	@Override
	public String toString() {
		return "PNMessage [seqId=" + seqId + ", mediaType=" + mediaType + ", shortMessageType=" + shortMessageType
				+ ", smsId=" + smsId + ", timeStamp=" + timeStamp + ", friendState=" + friendState + ", content="
				+ content + ", senderName=" + senderName + ", groupId=" + groupId + ", smsType=" + smsType + ", state="
				+ state + ", direction=" + direction + ", readState=" + readState + ", smallFileUrl=" + smallFileUrl
				+ ", smallFilePath=" + smallFilePath + ", largeFileUrl=" + largeFileUrl + ", largeFilePath="
				+ largeFilePath + ", voiceFileUrl=" + voiceFileUrl + ", voiceFilePath=" + voiceFilePath + ", assist="
				+ assist + ", intId=" + intId + ", time=" + time + ", stringId=" + stringId + ", title=" + title
				+ ", smsJson=" + smsJson + ", needShowDate=" + needShowDate + ", apType=" + apType
				+ ", unReadCountState=" + unReadCountState + "]";
	}

	public int getUnReadCountState() {
		return unReadCountState;
	}

	public void setUnReadCountState(int unReadCountState) {
		this.unReadCountState = unReadCountState;
	}
	
	/**
	 * 获取聊天消息提示内容
	 */
	public static String getTipContent(PNMessage lastMessage) {
		String tipContent = lastMessage.getContent();

		if (lastMessage.getShortMessageType() == 102) {
			tipContent = PNApplication.getAppContext().getString(StringResources.wu_hen_xin_xi);
		} else if (lastMessage.getShortMessageType() == 2) {
			tipContent = lastMessage.getSenderName()
					+ PNApplication.getAppContext().getString(StringResources.qing_qiu_tian_jia_ni_wei_hao_you);
		} else if (lastMessage.getShortMessageType() == 1000) {
			tipContent = PNApplication.getAppContext().getString(StringResources.mi_xin_2);
		} else if (lastMessage.getShortMessageType() == 1001) {
			tipContent = PNApplication.getAppContext().getString(StringResources.wu_hen_mi_xin_2);
		} else if (lastMessage.getShortMessageType() == 10) {
			// If the content is not valid JSON or has no "sn" key, the name stays "" and the
			// invite text is still shown.
			String content = "";
			try {
				JSONObject jsonObject = new JSONObject(lastMessage.getContent());
				content = jsonObject.optString("sn", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			tipContent = PNApplication.getAppContext().getString(StringResources.s_yao_qing_ni_jia_ru_fjyh, content);
		} else if (lastMessage.getMediaType() == 1) {
			tipContent = PNApplication.getAppContext().getString(StringResources.yu_yin_2);
		} else if (lastMessage.getMediaType() == 11) {
			tipContent = PNApplication.getAppContext().getString(StringResources.gif2);
		} else if (lastMessage.getMediaType() == 6) {
			tipContent = PNApplication.getAppContext().getString(StringResources.shi_pin_2);
		} else if (lastMessage.getMediaType() == 9) {
			tipContent = PNApplication.getAppContext().getString(StringResources.ming_pian_2);
		} else if (lastMessage.getMediaType() == 10) {
			tipContent = PNApplication.getAppContext().getString(StringResources.wei_zhi_xin_xi_2);
		} else if (lastMessage.getMediaType() == 2 || lastMessage.getMediaType() == 4 || lastMessage.getMediaType() == 7) {
			tipContent = PNApplication.getAppContext().getString(StringResources.tu_pian_2);
		} else if (lastMessage.getMediaType() == 13){
			tipContent = PNApplication.getAppContext().getString(StringResources.nin_you_yi_ge_hong_bddlq);
		}
		return tipContent;
	}

	/**
	 * 生成简要的消息json
	 */
	public static String buildSimpleSmsJson(PNMessage message) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("c", message.getContent());
			jsonObject.put("mt", message.getMediaType());
			jsonObject.put("sn", message.getSenderName());
			jsonObject.put("st", message.getShortMessageType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}
