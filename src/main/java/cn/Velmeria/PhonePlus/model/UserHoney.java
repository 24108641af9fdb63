/*
 * Holds a user's diamond count, level, honey, VIP deadline and call totals as read from JSON
 * through Gson's short field names, and compares instances by all eight fields. Call time is kept
 * twice, as callTime in minutes and callDuration in seconds, and the two are set separately;
 * getCallDurationInMinutes derives from callDuration alone.
 */
package cn.Velmeria.PhonePlus.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * honey & level
 */
public class UserHoney implements Serializable {
    @SerializedName("fdou")
    private int diamond;            //当前钻石
    private int userId;
    @SerializedName("vlv")
    private int level;
    @SerializedName("bns")
    private int honey;
    @SerializedName("cdt")
    private long changeTime;
    @SerializedName("cda")
    private int callTime;           //通话时长 分钟
    @SerializedName("vdl")
    private long vipDeadline;
    @SerializedName("cl")
    private long callDuration;      //通话时长  秒

    /**
     * The no-arg constructor below gives Gson an instance whose fields all start at 0; this one
     * presets only userId.
     */
    public UserHoney(int userId) {
        this.userId = userId;
    }

    public UserHoney(){}

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public int getUserId() {
        return userId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getHoney() {
        return honey;
    }

    public void setHoney(int honey) {
        this.honey = honey;
    }

    /**
     * 距离心型下次改变的时间间隔（秒）
     *
     * @return long
     */
    public long getChangeTime() {
        // Returned as stored from the cdt value; nothing here counts it down.
        return changeTime;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCallTime() {
        return callTime;
    }

    public void setCallTime(int callTime) {
        this.callTime = callTime;
    }

    /**
     * Stored as received from vdl; no comparison with the clock is made here.
     */
    public long getVipDeadline() {
        return vipDeadline;
    }

    public void setVipDeadline(long vipDeadline) {
        this.vipDeadline = vipDeadline;
    }

    public long getCallDuration() {
        return callDuration;
    }

    public int getCallDurationInMinutes(){
        // Divides first, then narrows to int: 125 seconds gives 2, dropping the remaining 5.
        return (int) (callDuration / 60);
    }

    public void setCallDuration(long callDuration) {
        this.callDuration = callDuration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a UserHoney.
        if (o == null || getClass() != o.getClass()) return false;

        UserHoney userHoney = (UserHoney) o;

        if (userId != userHoney.userId) return false;
        if (level != userHoney.level) return false;
        if (honey != userHoney.honey) return false;
        if (changeTime != userHoney.changeTime) return false;
        if (callTime != userHoney.callTime) return false;
        if (vipDeadline != userHoney.vipDeadline) return false;
        if (diamond != userHoney.diamond) return false;
        return callDuration == userHoney.callDuration;

    }

    @Override
    public int hashCode() {
        // Covers the same eight fields as equals; each long is folded into an int by XOR of its
        // high and low halves, as Long.hashCode does.
        int result = userId;
        result = 31 * result + level;
        result = 31 * result + honey;
        result = 31 * result + (int) (changeTime ^ (changeTime >>> 32));
        result = 31 * result + callTime;
        result = 31 * result + (int) (vipDeadline ^ (vipDeadline >>> 32));
        result = 31 * result + diamond;
        result = 31 * result + (int) (callDuration ^ (callDuration >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "UserHoney{" +
                "userId=" + userId +
                ", level=" + level +
                ", honey=" + honey +
                ", changeTime=" + changeTime +
                ", callTime=" + callTime +
                ", vipDeadline=" + vipDeadline +
                ", diamond=" + diamond +
                ", callDuration=" + callDuration +
                '}';
    }
}
