/*
 * Serializable record of one member: user id, name, status, a forbid-speak value, seat number and
 * phone, plus a flag marking whether the entry counts as a member. Two nested enums label
 * broadcast events (join, exit, kick) and three chatroom run states. Both constructors set the
 * phone to an empty string instead of null.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

public class MemberInfo implements Serializable
{

    private int mUserId;
    private String mUserName;
    private int mStatus;
    private int mForbidSpeak;
    private int mUserSeat;
    private String mTel;

    // 标记是否为成员
 	private boolean isMember=true;

    public static enum BroadcastType {
        JOIN, EXIT, KICK
    }

    public static enum ChatroomType {
        RUN_SHOW,
        RUN_PEND,
        NOT_RUN
    }

    /**
     * Id 0 and empty name and phone; status, forbid-speak and seat stay at the int default 0.
     */
    public MemberInfo()
    {
        mUserId = 0;
        mUserName = "";
        mTel = "";
    }

    public MemberInfo(int userId, String userName, int status, int forbidSpeak, int userSeat)
    {
        mUserId = userId;
        mUserName = userName;
        mStatus = status;
        mForbidSpeak = forbidSpeak;
        mUserSeat = userSeat;
        mTel = "";
        isMember = true;
    }

    public int getUserId()
    {
        return mUserId;
    }

    public void setUserId(int mUserId)
    {
        this.mUserId = mUserId;
    }

    public String getUserName()
    {
        return mUserName;
    }

    public void setUserName(String mUserName)
    {
        this.mUserName = mUserName;
    }

    public int getStatus()
    {
        return mStatus;
    }

    public void setStatus(int mStatus)
    {
        this.mStatus = mStatus;
    }

    public void setForbidSpeak(int mForbidSpeak)
    {
        this.mForbidSpeak = mForbidSpeak;
    }

    public void setUserSeat(int userSeat)
    {
        mUserSeat = userSeat;
    }

    public String getTel()
    {
        return mTel;
    }

    public void setTel(String mTel)
    {
        this.mTel = mTel;
    }

	public boolean isMember() {
		return isMember;
	}

	public void setIsMember(boolean isMember) {
		this.isMember = isMember;
	}

	/**
	 * Includes every field, the membership flag too, for logging.
	 */
	@Override
	public String toString() {
		return "MemberInfo{" +
				"mUserId=" + mUserId +
				", mUserName='" + mUserName + '\'' +
				", mStatus=" + mStatus +
				", mForbidSpeak=" + mForbidSpeak +
				", mUserSeat=" + mUserSeat +
				", mTel='" + mTel + '\'' +
				", isMember=" + isMember +
				'}';
	}
}
