package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

/**
 * 语音房邀请消息；发送者与时间取自消息本身
 */
public class ChatroomInviteMessage implements Serializable {
	private int senderId;
	private long time;

	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
