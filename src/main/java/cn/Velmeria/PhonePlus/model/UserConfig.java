/*
 * Stores one user's chat settings and packs three on/off settings into the flags int. Bit 0x01
 * enables message notifications, bit 0x02 records that the burn-after-reading setting has been
 * chosen, and bit 0x04 holds its value; instance and static helpers read these bits, so callers
 * can test either a whole object or a raw flags number. Instances are Serializable, cloneable and
 * compared by all twelve fields.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

/**
 * EUserConfig的标志位解析
 *<pre>
 *    第1位：是否接受消息推送
 *    第2位：是否设置过阅后即焚消息时间
 *    第3位：阅后即焚的值
 *</pre>
 */
public class UserConfig implements Serializable ,Cloneable{
    private int callCount;          //通话次数
    private int userId;             //用户id
    /**
     * fromType, friendsState and intimacy start at -1 rather than 0; equals and hashCode treat -1
     * as an ordinary value.
     */
    private int fromType = -1;      //添加好友方式
    private int friendsState = -1;
    private String messageBgPath;   //聊天背景路径
    private long meetTime;          //相识时间
    private int intimacy = -1;      //亲密度
    private int shortMessageType;   //是否显示心聊
    private int isRefuseFriendRq;   //是否屏蔽好友聊天请求
    private short isFirstChat;  //是否接受过好友聊天请求
    /**
     * Defaults to 1, so isShowSendState is true for a new object.
     */
    private int showSendState = 1;  //是否发送发送消息信息显示，0:不显示，1：显示
    /**
     * The default of 1 means a new config has notifications on and the burn setting never chosen.
     */
    private int flags = 1;          //标志属性

    @Override
    public UserConfig clone() {
        UserConfig clone;
        try {
            // Object.clone gives a field-by-field copy; all fields are primitives or a String, so
            // changes to the copy cannot reach the original. If the exception is thrown, null is
            // returned.
            clone = (UserConfig) super.clone();
        }catch (CloneNotSupportedException e) {
            clone = null;
            e.printStackTrace();
        }
        return clone;
    }


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + callCount;
        result = prime * result + friendsState;
        result = prime * result + fromType;
        result = prime * result + intimacy;
        result = prime * result + isFirstChat;
        result = prime * result + isRefuseFriendRq;
        // Folds the long's high and low 32 bits into one int, as Long.hashCode does.
        result = prime * result + (int) (meetTime ^ (meetTime >>> 32));
        result = prime * result + ((messageBgPath == null) ? 0 : messageBgPath.hashCode());
        result = prime * result + shortMessageType;
        result = prime * result + showSendState;
        result = prime * result + userId;
        result = prime * result + flags;
        return result;
    }

    /**
     * Compares the same twelve fields hashCode uses, so equal configs hash alike; a null
     * messageBgPath matches only null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        UserConfig other = (UserConfig) obj;
        if (callCount != other.callCount)
            return false;
        if (friendsState != other.friendsState)
            return false;
        if (fromType != other.fromType)
            return false;
        if (intimacy != other.intimacy)
            return false;
        if (isFirstChat != other.isFirstChat)
            return false;
        if (isRefuseFriendRq != other.isRefuseFriendRq)
            return false;
        if (meetTime != other.meetTime)
            return false;
        if (messageBgPath == null) {
            if (other.messageBgPath != null)
                return false;
        } else if (!messageBgPath.equals(other.messageBgPath))
            return false;
        if (shortMessageType != other.shortMessageType)
            return false;
        if (showSendState != other.showSendState)
            return false;
        if (userId != other.userId)
            return false;
        if (flags != other.flags)
            return false;
        return true;
    }

    public int getCallCount() {
        return callCount;
    }
    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }
    public int getShowSendState() {
        return showSendState;
    }
    public void setShowSendState(int showSendState) {
        this.showSendState = showSendState;
    }
    /**
     * Any value other than exactly 1, such as 0 or 2, reads as false.
     */
    public boolean isShowSendState() {
        return showSendState == 1;
    }
    public int getIsRefuseFriendRq() {
        return isRefuseFriendRq;
    }
    public void setIsRefuseFriendRq(int isRefuseFriendRq) {
        this.isRefuseFriendRq = isRefuseFriendRq;
    }
    public long getMeetTime() {
        return meetTime;
    }
    public void setMeetTime(long meetTime) {
        this.meetTime = meetTime;
    }
    public int getFriendsState() {
        return friendsState;
    }
    public void setFriendsState(int friendsState) {
        this.friendsState = friendsState;
    }
    public String getMessageBgPath() {
        return messageBgPath;
    }
    public void setMessageBgPath(String messageBgPath) {
        this.messageBgPath = messageBgPath;
    }
    public int getUserId() {
        return userId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }
    public int getIntimacy() {
        return intimacy;
    }
    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }
    public int getFromType() {
        return fromType;
    }
    public void setFromType(int fromType) {
        this.fromType = fromType;
    }
    @Deprecated
    public int getShortMessageType() {
        return shortMessageType;
    }
    @Deprecated
    public void setShortMessageType(int shortMessageType) {
        this.shortMessageType = shortMessageType;
    }
    public short getIsFirstChat() {
        return isFirstChat;
    }
    public void setIsFirstChat(short isFirstChat) {
        this.isFirstChat = isFirstChat;
    }
    public int getFlags() {
        return flags;
    }
    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public String toString() {
        return "UserConfig{" +
                "callCount=" + callCount +
                ", userId=" + userId +
                ", fromType=" + fromType +
                ", friendsState=" + friendsState +
                ", intimacy=" + intimacy +
                ", messageBgPath='" + messageBgPath + '\'' +
                ", meetTime=" + meetTime +
                ", shortMessageType=" + shortMessageType +
                ", isRefuseFriendRq=" + isRefuseFriendRq +
                ", isFirstChat=" + isFirstChat +
                ", showSendState=" + showSendState +
                ", flags=" + flags +
                '}';
    }

    public boolean isMsgNotifiable(){
        // Delegates to the static form so both read the same bit.
        return isMsgNotifiable(flags);
    }

    public void setMsgNotifiable(boolean bValue){
        if (bValue){
            // Only bit 0x01 changes and the other bits are kept, e.g. flags 7 with false becomes
            // 6.
            flags |= 0x01;
        } else {
            flags &= ~0x01;
        }
    }

    public boolean isTraceLess() {
        return isTraceless(flags);
    }

    public void setTraceless(boolean bValue) {
        if (bValue){
            // Sets or clears the value bit 0x04, e.g. flags 1 with true becomes 5.
            flags |= 0x04;
        } else {
            flags &= ~0x04;
        }
        // The set bit 0x02 is raised for both true and false, so after any call isTraceLessSet is
        // true: flags 5 becomes 7, and 7 with false becomes 3.
        flags |= 0x02;
    }

    /**是否设置过阅后即焚的时间
     */
    public boolean isTraceLessSet() {
        // Stays true once setTraceless has run, unless setFlags later writes a value without bit
        // 0x02.
        return (flags & 0x02) == 0x02;
    }

    public static boolean isMsgNotifiable(int bitFlag){
        // Static forms test a raw flags number without building a UserConfig.
        return (bitFlag & 0x01) == 0x01;
    }

    public static boolean isTraceless(int bitFlag){
        return (bitFlag & 0x04) == 0x04;
    }
}
