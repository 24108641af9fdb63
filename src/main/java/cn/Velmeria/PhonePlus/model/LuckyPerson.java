/*
 * Read-only record of one user's diamond win, filled by Gson from the keys hb_user_id, name, date
 * and value; it has no setters, and date stays the raw string from the JSON.
 */
package cn.Velmeria.PhonePlus.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LuckyPerson implements Serializable {

    /**
     * 用户ID
     */
    @SerializedName(value = "hb_user_id")
    private int userId;
    /**
     * 用户名称
     */
    @SerializedName(value = "name")
    private String name;
    /**
     * 日期
     */
    @SerializedName(value = "date")
    private String date;
    /**
     * 钻石
     */
    @SerializedName(value = "value")
    private int diamond;

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns 0 when the value key was absent, since Gson then leaves the int at its default.
     */
    public int getDiamond() {
        return diamond;
    }

    @Override
    public String toString() {
        return "LuckyPerson{" +
                "userId=" + userId +
                ", name='" + name + '\'' +
                ", date=" + date +
                ", diamond=" + diamond +
                '}';
    }
}
