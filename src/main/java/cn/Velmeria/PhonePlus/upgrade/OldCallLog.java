package cn.Velmeria.PhonePlus.upgrade;

import java.io.Serializable;

/**
 * A call record row (t_call_records_info) of the old version's database.
 */
@SuppressWarnings("serial")
public class OldCallLog implements Serializable {

    private int length;
    private int auto;
    private int time;
    private int userId;
    private int type;

    private String phoneNum;

    public OldCallLog() {
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setAuto(int auto) {
        this.auto = auto;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
