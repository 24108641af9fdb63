/*
 * Holds one item picked for publishing: its type, file path, recording length and path, and video
 * preview path. toBlogAttachmentList converts a list of these into BlogAttachment entries for the
 * logged-in user. It drops type 0 items, maps the other types to BlogAttachment types, and stamps
 * each entry with a running index and the session user id.
 */
package cn.Velmeria.PhonePlus.model;

import cn.Velmeria.PhonePlus.service.LoginSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishAttachment implements Serializable {

	private int type; // 类型 0 不是附件
	private String filePath;// 相关文件路径
	private int recordTime;// 录音时长
	private String recordFilePath;// 录音文件路径
	private String videoImagePath;// 视频预览图片地址

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(int recordTime) {
		this.recordTime = recordTime;
	}

	public String getRecordFilePath() {
		return recordFilePath;
	}

	public void setRecordFilePath(String recordFilePath) {
		this.recordFilePath = recordFilePath;
	}

	public String getVideoImagePath() {
		return videoImagePath;
	}

	public void setVideoImagePath(String videoImagePath) {
		this.videoImagePath = videoImagePath;
	}

	@Override
	public String toString() {
		return "PublishAttachment [type=" + type + ", fileName=" + filePath + ", recordTime=" + recordTime
				+ ", recordFileName=" + recordFilePath + ", videoImagePath=" + videoImagePath + "]";
	}

	/**
	 * Needs a non-null list and a session whose master info is present, since each kept item reads
	 * its user id. Example: types [1, 0, 2] give three entries: an image with index 0, then for
	 * the type-2 item a voice entry with index 1, added before its image entry with index 1.
	 */
	public static List<BlogAttachment> toBlogAttachmentList(List<PublishAttachment> publishAttachmentList) {
		List<BlogAttachment> list = new ArrayList<BlogAttachment>();
		BlogAttachment blogAttachment;
		int size = publishAttachmentList.size();
		if (size > 0) {
			// Counts only kept items, so skipped type 0 entries leave no gap in the indexes.
			int tempCount = 0;
			for (int i = 0; i < size; i++) {
				PublishAttachment publishAttachment = publishAttachmentList.get(i);
				if (publishAttachment.getType() == 0) {
					continue;
				}
				blogAttachment = new BlogAttachment();
				blogAttachment.setIndex(tempCount);
				if (publishAttachment.getType() == 1) {// 图片
					blogAttachment.setType(0);
					blogAttachment.setPath(publishAttachment.getFilePath());
				} else if (publishAttachment.getType() == 3) {
					blogAttachment.setType(3);
					blogAttachment.setPath(publishAttachment.getFilePath());
					blogAttachment.setAssist(String.valueOf(publishAttachment.getRecordTime()));
				} else if (publishAttachment.getType() == 2) {
					// Type 2 yields two entries sharing one index: the image itself, and a
					// separate voice entry built from the recording path and length.
					blogAttachment.setType(0);
					blogAttachment.setPath(publishAttachment.getFilePath());

					// 语音
					BlogAttachment voiceAttachment = new BlogAttachment();
					voiceAttachment.setIndex(tempCount);
					voiceAttachment.setPath(publishAttachment.getRecordFilePath());
					voiceAttachment.setAssist(String.valueOf(publishAttachment.getRecordTime()));
					voiceAttachment.setType(2);
					voiceAttachment.setUserId(LoginSession.getInstance().getMasterInfo().getUserId());
					list.add(voiceAttachment);
				} else if (publishAttachment.getType() == 4) {
					blogAttachment.setType(4);
					blogAttachment.setPath(publishAttachment.getFilePath());
				}

				// A type outside 1 to 4 still produces an entry, with only the index and user id
				// set.
				blogAttachment.setUserId(LoginSession.getInstance().getMasterInfo().getUserId());
				list.add(blogAttachment);
				tempCount++;
			}
		}
		return list;
	}
}
