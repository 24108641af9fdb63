/*
 * Serializable holder for one message row of the old short-message table, filled by
 * OldMessageTableAdapter.fromCursor.
 */
package cn.Velmeria.PhonePlus.upgrade;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes earlier serialized instances fail to deserialize.
 */
@SuppressWarnings("serial")
public class OldMessage implements Serializable {

    /**
     * smsId and msgDt are longs because the adapter reads them with getLong; the other numbers
     * come from getInt, and state from getShort.
     */
    private long smsId;
    private long msgDt;

    private int seqId;
    private int userId;
    private int smsType;
    private int mediaType;
    private int ioType;
    private short state;

    private String content;
    /**
     * groupId is a String here, unlike the int group id on OldGroupMessage.
     */
    private String groupId;
    private String friendState;

    public OldMessage() {
    }

    public long getSmsId() {
        return smsId;
    }

    public void setSmsId(long smsId) {
        this.smsId = smsId;
    }

    public long getMsgDt() {
        return msgDt;
    }

    public void setMsgDt(long msgDt) {
        this.msgDt = msgDt;
    }

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * smsType, mediaType, state, groupId and friendState have setters but no getters, so outside
     * this class they show only through toString.
     */
    public void setSmsType(int smsType) {
        this.smsType = smsType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getIoType() {
        return ioType;
    }

    public void setIoType(int ioType) {
        this.ioType = ioType;
    }

    public void setState(short state) {
        this.state = state;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setFriendState(String friendState) {
        this.friendState = friendState;
    }

    @Override
    public String toString() {
        return "OldMessage [smsId=" + smsId + ", msgDt=" + msgDt + ", seqId=" + seqId + ", userId=" + userId
                + ", smsType=" + smsType + ", mediaType=" + mediaType + ", ioType=" + ioType + ", state=" + state
                + ", content=" + content + ", groupId=" + groupId + ", friendState=" + friendState + "]";
    }

}
