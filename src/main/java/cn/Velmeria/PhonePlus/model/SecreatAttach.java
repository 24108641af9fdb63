/*
 * Serializable descriptor for one media attachment: file name, absolute path, kind, position among
 * several attachments, voice length and file size.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

public class SecreatAttach implements Serializable {
	/**
	 * Each kind carries a fixed int code (0, 1 or 12) that its constructor stores.
	 */
	public enum AttachType {
		IMAGE(0), VOICE(1), SERVER_IMG(12);

		private int type;

		private AttachType(int type) {
			this.type = type;
		}
	}

	private String attachName;// 文件名
	private String abslutePath;// 文件路径
	private AttachType attachType;// 文件类型
	private int attachIndex;// 多个媒体文件在列表中顺序标志位
	private int voiceTime;// 语音时长
	private long fileLength;// 文件长度

	/**
	 * Lists all six fields for logging.
	 */
	@Override
	public String toString() {
		return "SecreatAttach [abslutePath=" + abslutePath + ", attachName=" + attachName + ", attachType="
				+ attachType + ", attachIndex=" + attachIndex + ", voiceTime=" + voiceTime + ", fileLength="
				+ fileLength + "]";
	}

}
