/*
 * Represents a contact in invite lists, written out by Gson with name under key n and userAuth
 * under pn. userAuth is rebuilt as JSON from the current userId and phone number whenever either
 * is set. Equality uses the id when both ids exceed 10000 and the phone number otherwise.
 */
package cn.Velmeria.PhonePlus.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 推广用邀请列表等联系人模型
 */
public class InviteContact implements Serializable {
    /**
     * One static Gson instance serves every contact for building userAuth.
     */
    private static final Gson sGson = new Gson();

    private int userId;
    private String phoneNumber;
    @Expose
    @SerializedName(value = "n")
    private String name;

    /**
     * 由userId和手机号码生成的json
     */
    @SerializedName(value = "pn")
    @Expose
    public String userAuth;

    /**
     * 获取userid
     * 
     * @return userid
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 设置userid
     * 
     * @param uid userid
     */
    public void setUserId(int uid) {
        this.userId = uid;

        // Rebuilt here and in setPhoneNumber so userAuth always encodes the current pair; setting
        // the id first encodes the still-unset phone, which the later setPhoneNumber call
        // replaces.
        InviteContactEntry entry = new InviteContactEntry(this, userId, phoneNumber);
        userAuth = sGson.toJson(entry);
    }

    /**
     * 获取手机号码
     * 
     * @return 手机号码
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * 设置手机号码
     * 
     * @param phone 手机号码
     */
    public void setPhoneNumber(String phone) {
        this.phoneNumber = phone;

        InviteContactEntry entry = new InviteContactEntry(this, userId, phoneNumber);
        userAuth = sGson.toJson(entry);
    }

    /**
     * 获取名字
     * 
     * @return 名字
     */
    public String getName() {
        return name;
    }

    /**
     * 设置名字
     * 
     * @param name 名字
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        InviteContact that = (InviteContact) o;

        // Example: ids 20001 and 20001 are equal whatever the phones; ids 0 and 20001 fall through
        // to comparing phones, and a null phone on this side makes them unequal.
        if (userId > 10000 && that.userId > 10000) {
            return userId == that.userId;

        } else {
            return null != phoneNumber && phoneNumber.equals(that.phoneNumber);
        }
    }

    @Override
    public int hashCode() {
        // equals can match on the id alone or on the phone number alone, so no field can feed the hash.
        return 0;
    }

    @Override
    public String toString() {
        return "InviteContact{" +
                "userId=" + userId +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", userAuth='" + userAuth + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
