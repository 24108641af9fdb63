/*
 * Gson maps a blog thread from JSON onto this object: counts, timestamps, state flags, attachments
 * and comments. The setters let callers update counts and states locally. The transient fields
 * hold client-side flags and pre-rendered text, and they never come from the JSON. clone()
 * produces a copy whose attachment array and comment list are separate containers that share their
 * elements with the original.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import com.google.gson.annotations.SerializedName;

public class Blog implements Serializable, Cloneable {
	@SerializedName("thread_id") private String id;
	@SerializedName("user_id") private int userId;
	@SerializedName("user_name") private String userName;
	@SerializedName("content") private String content;
	@SerializedName("attach_num") private int attachmentNumber;
	@SerializedName("commend_num") private int commendNumber;
	@SerializedName("comment_num") private int commentNumber;
	@SerializedName("format_desc") private String formatDesc;
	@SerializedName("last_upd_dt") private long updateTime;
	@SerializedName("commit_dt") private long commitTime;
	@SerializedName("state") private int state;
	@SerializedName("open_type") private int type;
	@SerializedName("is_top") private int topState;
	@SerializedName("favorite_state") private int favoriteState;
	@SerializedName("commend_state") private int commendState;
	/**
	 * Null when the JSON has no attach_info key; clone() then leaves it null.
	 */
	@SerializedName("attach_info") private BlogAttachment[] attachments;
	/**
	 * The comment list is filled from comment_info. Like attachments, it stays null when the key
	 * is absent, and clone() keeps that null.
	 */
	@SerializedName("comment_info") private ArrayList<BlogComment> comments;
	
	/**
	 * transient keeps these flags out of both Java serialization and Gson. A deserialized Blog
	 * therefore starts with all three false.
	 */
	private transient boolean hasLongText;
	private transient boolean changingLike;
	private transient boolean changingFavorite;
	
	/**
	 * These display values are set by callers through the setters and are never derived here.
	 * Being transient, they are null after deserialization until set again.
	 */
	private transient CharSequence effectsContent;
	private transient CharSequence formatCommitTime;
	
	/**
	 * super.clone() copies every field, including the transient ones. The two lines after it then
	 * replace the array and list references with fresh copies. Editing clone.comments therefore
	 * leaves the original list intact. A BlogComment object itself is still shared between the
	 * two.
	 */
	@Override
	protected Blog clone() {
		Blog clone = null;
		
		try {
			clone = (Blog) super.clone();
			clone.attachments = attachments == null ? null : attachments.clone();
			// ArrayList.clone returns Object, so the result is cast back. The copy is shallow: it
			// is a new list over the same elements.
			clone.comments = comments == null ? null : (ArrayList<BlogComment>) comments.clone();
		} catch (CloneNotSupportedException e) {
			// never happen
		}
		
		return clone;
	}

	public String getId() {
		return id;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getAttachmentNumber() {
		return attachmentNumber;
	}

	public int getCommendNumber() {
		return commendNumber;
	}

	public void setCommendNumber(int commendNumber) {
		this.commendNumber = commendNumber;
	}

	public int getCommentNumber() {
		return commentNumber;
	}

	public void setCommentNumber(int commentNumber) {
		this.commentNumber = commentNumber;
	}

	public long getCommitTime() {
		return commitTime;
	}

	public int getFavoriteState() {
		return favoriteState;
	}

	public void setFavoriteState(int favoriteState) {
		this.favoriteState = favoriteState;
	}

	public int getCommendState() {
		return commendState;
	}

	public void setCommendState(int commendState) {
		this.commendState = commendState;
	}

	public BlogAttachment[] getAttachments() {
		return attachments;
	}

	public void setAttachments(BlogAttachment[] attachments) {
		this.attachments = attachments;
	}

	public ArrayList<BlogComment> getComments() {
		return comments;
	}
	
	public void setComments(ArrayList<BlogComment> comments) {
		this.comments = comments;
	}


	public boolean hasLongText() {
		return hasLongText;
	}
	
	public void setHasLongText(boolean hasLongText) {
		this.hasLongText = hasLongText;
	}
	
	public boolean isChangingLike() {
		return changingLike;
	}
	
	public void setChangingLike(boolean changingLike) {
		this.changingLike = changingLike;
	}
	
	public boolean isChangingFavorite() {
		return changingFavorite;
	}
	
	public void setChangingFavorite(boolean changingFavorite) {
		this.changingFavorite = changingFavorite;
	}
	
	public CharSequence getEffectsContent() {
		return effectsContent;
	}

	public void setEffectsContent(CharSequence effectsContent) {
		this.effectsContent = effectsContent;
	}

	public CharSequence getFormatCommitTime() {
		return formatCommitTime;
	}

	public void setFormatCommitTime(CharSequence formatCommitTime) {
		this.formatCommitTime = formatCommitTime;
	}

	/**
	 * Arrays.toString lists each attachment. Concatenating the array directly would print only its
	 * type and hash.
	 */
	@Override
	public String toString() {
		return "Bolg [id=" + id + ", userId="
				+ userId + ", userName=" + userName + ", content="
				+ content + ", attachmentNumber=" + attachmentNumber
				+ ", commendNumber=" + commendNumber + ", commentNumber="
				+ commentNumber + ", formatDesc=" + formatDesc
				+ ", updateTime=" + updateTime + ", commitTime="
				+ commitTime + ", state=" + state + ", type=" + type
				+ ", topState=" + topState + ", favoriteState="
				+ favoriteState + ", commendState=" + commendState
				+ ", attachments=" + Arrays.toString(attachments)
				+ ", comments=" + comments + "]\n";
	}

}
