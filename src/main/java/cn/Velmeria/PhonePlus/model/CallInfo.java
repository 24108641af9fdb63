package cn.Velmeria.PhonePlus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当前通话信息。state: 0 空闲，1 呼出等待对方，7/2 来电，6 接通，3 通话中，4 已挂断，-1 失败(errorCode)。
 * answerMode 为未接通时可重拨的次数，retryCount 为已重拨的次数。
 */
public class CallInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new CallInfoCreator();

	/**
	 * 呼叫方式：自动选择、回拨、直拨
	 */
	public enum CallLandType {
		CALL_AUTO, CALL_BACK, CALL_DIRECT
	}

	private byte state;
	private int userId;
	private int callType;
	private int answerMode;
	private int direction;
	private long startTime;
	private long endTime;
	private long duration;
	private int errorCode;
	private int retryCount;
	private boolean talking;

	public CallInfo() {
	}

	CallInfo(Parcel in) {
		state = in.readByte();
		userId = in.readInt();
		callType = in.readInt();
		answerMode = in.readInt();
		direction = in.readInt();
		startTime = in.readLong();
		endTime = in.readLong();
		duration = in.readLong();
		errorCode = in.readInt();
		retryCount = in.readInt();
		talking = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(state);
		dest.writeInt(userId);
		dest.writeInt(callType);
		dest.writeInt(answerMode);
		dest.writeInt(direction);
		dest.writeLong(startTime);
		dest.writeLong(endTime);
		dest.writeLong(duration);
		dest.writeInt(errorCode);
		dest.writeInt(retryCount);
		dest.writeByte((byte) (talking ? 1 : 0));
	}

	/**
	 * A snapshot to send, so later changes to this call do not reach the receiver.
	 */
	public Parcelable toParcelable() {
		Parcel parcel = Parcel.obtain();
		try {
			writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return new CallInfo(parcel);
		} finally {
			parcel.recycle();
		}
	}

	/**
	 * Back to idle, with no peer, type, times, error or redials.
	 */
	public void reset() {
		state = 0;
		userId = 0;
		callType = 0;
		answerMode = 0;
		direction = 0;
		startTime = 0;
		endTime = 0;
		duration = 0;
		errorCode = 0;
		retryCount = 0;
		talking = false;
	}

	/**
	 * Redials while the call was never answered and fewer than answerMode redials were made;
	 * each positive answer counts one redial.
	 */
	public boolean canRedial(String tag) {
		if (!talking && retryCount < answerMode) {
			retryCount++;
			return true;
		}
		return false;
	}

	public boolean shouldRedial(String tag) {
		return canRedial(tag);
	}

	public void markTalkBegin() {
		talking = true;
	}

	public boolean isTalking() {
		return talking;
	}

	public byte getState() {
		return state;
	}

	/**
	 * State 7 starts an incoming call and state 1 rings out an outgoing one, which sets the
	 * direction (0 in, 1 out).
	 */
	public void setState(byte state) {
		this.state = state;
		if (state == 7) {
			direction = 0;
		} else if (state == 1) {
			direction = 1;
		}
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getCallType() {
		return callType;
	}

	public void setCallType(int callType) {
		this.callType = callType;
	}

	public void setAnswerMode(int answerMode) {
		this.answerMode = answerMode;
	}

	public int getDirection() {
		return direction;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getRetryCount() {
		return retryCount;
	}
}
