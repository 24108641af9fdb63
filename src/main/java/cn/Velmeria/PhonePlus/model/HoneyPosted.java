/*
 * Carries one post as Gson maps it from JSON, with each server key named in @SerializedName. Five
 * yes/no properties (recommend, top, nearby, maybe-known, commended) and the call permission are
 * each kept twice: an int flag filled from the server and a boolean written only by the matching
 * setter. The is/can getters combine the two with OR, and each setter writes both, so a flag
 * received from the server stays true until the setter clears it. Everything else is plain
 * get/set, and clone hands out a field-by-field copy.
 */
package cn.Velmeria.PhonePlus.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 甜心说帖子模型
 */
public class HoneyPosted implements Serializable, Cloneable {
    /**
     * 帖子ID
     */
    @SerializedName(value = "thread_id")
    private String threadID;
    /**
     * 帖子失效时间
     */
    @SerializedName(value = "invalid_dt")
    private String invalidDT;
    /**
     * 附件名称
     */
    @SerializedName(value = "attach_name")
    private String attachName;
    /**
     * HoneyPosted 用户id
     */
    @SerializedName(value = "user_id")
    private int userID;
    /**
     * 用户性别
     */
    @SerializedName(value = "gender")
    private int gender;
    /**
     * 地址
     */
    @SerializedName(value = "locate")
    private String locate;
    /**
     * 上传时间
     */
    @SerializedName(value = "commit_dt")
    private long commitDT;
    /**
     * 失效秒数
     */
    @SerializedName(value = "invalid_seconds")
    private int invalidSeconds;
    /**
     * 阅读数量
     */
    @SerializedName(value = "read_num")
    private int readNum;
    /**
     * 评论数量
     */
    @SerializedName(value = "note_num")
    private int noteNum;
    /**
     * 图片大小
     */
    @SerializedName(value = "length_width")
    private double lengthWidth;
    /**
     * 用户名字
     */
    @SerializedName(value = "user_name")
    private String userName;
    /**
     * 内容
     */
    @SerializedName(value = "content")
    private String content;
    /**
     * 图片名称
     */
    @SerializedName(value = "img_name")
    private String imgName;
    /**
     * 音频名称
     */
    @SerializedName(value = "voice_name")
    private String voiceName;
    /**
     * 赞数
     */
    @SerializedName(value = "assist")
    private int assists;
    /**
     * 状态
     */
    @SerializedName(value = "state")
    private int state;
    /**
     * 最后更新时间
     */
    @SerializedName(value = "last_upd_dt")
    private long lastUpDt;
    /**
     * 有效时间
     */
    @SerializedName(value = "valid_seconds")
    private int validDeconds;
    /**
     * 官方标记
     */
    @SerializedName(value = "active_name")
    private String officialTag;
    /**
     * 是否推荐
     */
    private boolean isRecommend;
    /**
     * 服务器返回的推荐状态
     */
    @SerializedName(value = "is_recommend")
    private int recommendFlag;
    /**
     * 位置
     */
    @SerializedName(value = "addr_name")
    private String position;
    /**
     * 评论数
     */
    @SerializedName(value = "comment_num")
    private int commentNum;
    /**
     * 是否置顶
     */
    private boolean isTop;
    /**
     * 服务器返回的置顶状态
     */
    @SerializedName(value = "is_top")
    private int topFlag;
    /**
     * 活跃度
     */
    @SerializedName(value = "active_num")
    private int activeNum;
    /**
     * 是否附近
     */
    private boolean isNearby;
    /**
     * 服务器返回的附近状态
     */
    @SerializedName(value = "is_nearby")
    private int nearByFlag;
    /**
     * 可能相识
     */
    private boolean maybeKnown;
    /**
     * 服务器返回的可能相识状态
     */
    @SerializedName(value = "maybe_known")
    private int knownFlag;
    /**
     * 失效小时数
     */
    @SerializedName(value = "invalid_hours")
    private int invalidHours;
    /**
     * 频道ID
     */
    @SerializedName(value = "channel_id")
    private int channelId;
    /**
     * 频道名称
     */
    @SerializedName(value = "channel_name")
    private String channelName;
    /**
     * 来源
     */
    @SerializedName(value = "symbol")
    private String symbol;
    /**
     * 图片总数
     */
    @SerializedName(value = "total_photo_num")
    private int totalPhotoNum;
    /**
     * 点赞数
     */
    @SerializedName(value = "total_commend_num")
    private int totalCommendNum;
    /**
     * 是否点赞过
     */
    private boolean isCommended;
    /**
     * 服务器返回的是否点赞过状态
     */
    @SerializedName(value = "is_commended")
    private int commendedFlag;
    /**
     * 帖子点赞数
     */
    @SerializedName(value = "commend_num")
    private int commendNum;

    /**
     * 颜色
     */
    private int color;

    /**
     * 帖子是否失效
     */
    private boolean invalid;

    /**
     * 组id
     */
    @SerializedName(value = "group_id")
    private int groupId;

    /**
     * 组创建者id
     */
    @SerializedName(value = "group_creator_id")
    private int groupCreatorId;

    /**
     * 服务器返回的是否能打电话状态
     */
    @SerializedName(value = "is_call")
    private int callFlag;

    /**
     * 是否能打电话
     */
    private boolean canCall;

    /**
     * Makes a shallow copy through Object.clone; every field is a primitive or an immutable
     * String, so calling setters on the copy does not change the original.
     */
    @Override
    public HoneyPosted clone() {
        // Stays null unless super.clone returns, so the catch branch hands back null.
        HoneyPosted postedClone = null;
        try {
            postedClone = (HoneyPosted) super.clone();
            return postedClone;
        } catch (CloneNotSupportedException e) {
            return postedClone;
        }
    }

    /**
     * True when either the local boolean or the is_call flag is set; only the exact flag value 1
     * counts, so 0, 2 or -1 all read as false unless canCall is true.
     */
    public boolean canCall() {
        return (canCall || callFlag == 1);
    }

    /**
     * Writes the flag as 1 or 0 together with the boolean so the OR in canCall() follows this
     * call: after setCanCall(false), a server value of 1 no longer makes canCall() return true.
     */
    public void setCanCall(boolean canCall) {
        callFlag = canCall ? 1 : 0;
        this.canCall = canCall;
    }

    /**
     * Same OR rule as canCall(): an is_commended value of 1 from the server makes this true even
     * though isCommended was never set.
     */
    public boolean isCommended() {
        return (isCommended || commendedFlag == 1);
    }

    /**
     * Keeps commendedFlag and isCommended in step; it leaves commendNum and totalCommendNum alone,
     * so those counts change only through their own setters.
     */
    public void setCommended(boolean isCommended) {
        commendedFlag = isCommended ? 1 : 0;
        this.isCommended = isCommended;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getThreadID() {
        return threadID;
    }

    public void setThreadID(String threadID) {
        this.threadID = threadID;
    }

    public String getInvalidDT() {
        return invalidDT;
    }

    public void setInvalidDT(String invalidDT) {
        this.invalidDT = invalidDT;
    }

    public String getAttachName() {
        return attachName;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getLocate() {
        return locate;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public long getCommitDT() {
        return commitDT;
    }

    public void setCommitDT(long commitDT) {
        this.commitDT = commitDT;
    }

    public int getInvalidSeconds() {
        return invalidSeconds;
    }

    public void setInvalidSeconds(int invalidSeconds) {
        this.invalidSeconds = invalidSeconds;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getNoteNum() {
        return noteNum;
    }

    public void setNoteNum(int noteNum) {
        this.noteNum = noteNum;
    }

    public double getLengthWidth() {
        return lengthWidth;
    }

    public void setLengthWidth(double lengthWidth) {
        this.lengthWidth = lengthWidth;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public int getAssists() {
        return assists;
    }

    public void setAssists(int assists) {
        this.assists = assists;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getLastUpDt() {
        return lastUpDt;
    }

    public void setLastUpDt(long lastUpDt) {
        this.lastUpDt = lastUpDt;
    }

    /**
     * Backed by the valid_seconds key, separate from invalid_seconds and invalid_hours, which have
     * their own accessors.
     */
    public int getValidDeconds() {
        return validDeconds;
    }

    public void setValidDeconds(int validDeconds) {
        this.validDeconds = validDeconds;
    }

    public String getOfficialTag() {
        return officialTag;
    }

    public void setOfficialTag(String officialTag) {
        this.officialTag = officialTag;
    }

    public int getActiveNum() {
        return activeNum;
    }

    public void setActiveNum(int activeNum) {
        this.activeNum = activeNum;
    }

    /**
     * Example: topFlag 1 from JSON and isTop false gives true; after setTop(false) both are
     * cleared and this gives false.
     */
    public boolean isTop() {
        return (isTop || topFlag == 1);
    }

    /**
     * Sets topFlag to match, so if this object is written back out with Gson the is_top key
     * carries the new state.
     */
    public void setTop(boolean isTop) {
        topFlag = isTop ? 1 : 0;
        this.isTop = isTop;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * OR of the local boolean and recommendFlag == 1, as with the other paired properties.
     */
    public boolean isRecommend() {
        return (isRecommend || recommendFlag == 1);
    }

    /**
     * Updates recommendFlag along with the boolean so isRecommend() and the is_recommend value
     * agree.
     */
    public void setRecommend(boolean isRecommend) {
        recommendFlag = isRecommend ? 1 : 0;
        this.isRecommend = isRecommend;
    }

    /**
     * OR of the local boolean and nearByFlag == 1; any other flag value counts as not nearby.
     */
    public boolean isNearby() {
        return (isNearby || nearByFlag == 1);
    }

    /**
     * Writes nearByFlag and the boolean together so neither can keep an older value.
     */
    public void setNearby(boolean isNearby) {
        nearByFlag = isNearby ? 1 : 0;
        this.isNearby = isNearby;
    }

    /**
     * OR of the local boolean and knownFlag == 1.
     */
    public boolean isMaybeKnown() {
        return (maybeKnown || knownFlag == 1);
    }

    /**
     * Writes knownFlag and the boolean together, so setMaybeKnown(false) overrides a maybe_known
     * of 1 from the server.
     */
    public void setMaybeKnown(boolean maybeKnown) {
        knownFlag = maybeKnown ? 1 : 0;
        this.maybeKnown = maybeKnown;
    }

    public int getInvalidHours() {
        return invalidHours;
    }

    public void setInvalidHours(int invalidHours) {
        this.invalidHours = invalidHours;
    }

    public int getTotalPhotoNum() {
        return totalPhotoNum;
    }

    public void setTotalPhotoNum(int totalPhotoNum) {
        this.totalPhotoNum = totalPhotoNum;
    }

    /**
     * totalCommendNum (total_commend_num) and commendNum (commend_num) are separate server values,
     * and neither setter changes the other.
     */
    public int getTotalCommendNum() {
        return totalCommendNum;
    }

    public void setTotalCommendNum(int totalCommendNum) {
        this.totalCommendNum = totalCommendNum;
    }

    public int getCommendNum() {
        return commendNum;
    }

    public void setCommendNum(int commendNum) {
        this.commendNum = commendNum;
    }

    public int getGroupCreatorId() {
        return groupCreatorId;
    }

    public void setGroupCreatorId(int groupCreatorId) {
        this.groupCreatorId = groupCreatorId;
    }

    /**
     * Prints the boolean halves of the paired properties rather than the getters, so a post whose
     * top state came only from the server shows isTop=false while isTop() returns true; canCall
     * and the int flags are not printed.
     */
    @Override
    public String toString() {
        return "HoneyPosted [threadID=" + threadID + ", invalidDT=" + invalidDT + ", attachName=" + attachName + ", userID=" + userID + ", gender=" + gender + ", locate=" + locate + ", commitDT=" + commitDT + ", invalidSeconds=" + invalidSeconds + ", readNum=" + readNum + ", noteNum=" + noteNum + ", lengthWidth=" + lengthWidth + ", userName=" + userName + ", content=" + content + ", imgName=" + imgName + ", voiceName=" + voiceName + ", assists=" + assists + ", state=" + state + ", lastUpDt=" + lastUpDt + ", validDeconds=" + validDeconds + ", officialTag=" + officialTag + ", isRecommend=" + isRecommend + ", position=" + position + ", commentNum=" + commentNum + ", isTop=" + isTop + ", activeNum=" + activeNum + ", isNearby=" + isNearby + ", maybeKnown=" + maybeKnown + ", invalidHours=" + invalidHours + ", channelId=" + channelId + ", channelName=" + channelName + ", symbol=" + symbol + ", totalPhotoNum=" + totalPhotoNum + ", totalCommendNum=" + totalCommendNum + ", isCommended=" + isCommended + ", commendNum=" + commendNum + ", color=" + color + ", invalid=" + invalid + ", groupId=" + groupId + ", groupCreatorId=" + groupCreatorId + "]";
    }
}
