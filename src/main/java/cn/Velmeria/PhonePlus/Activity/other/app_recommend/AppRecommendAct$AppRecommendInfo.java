package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * App entry mapped by Gson. It is Serializable so it can be passed as an intent extra to
 * AppDetailAct.
 */
public class AppRecommendAct$AppRecommendInfo implements Serializable, Cloneable {

    @SerializedName(value = "app_id")
    public int id;

    @SerializedName(value = "app_name")
    public String name = "";

    @SerializedName(value = "package_name")
    public String packageName;

    @SerializedName(value = "app_brief")
    public String brief = "";

    @SerializedName(value = "upd_dt")
    public int updateDate;

    @SerializedName(value = "order_id")
    public int orderId;

    @SerializedName(value = "app_icon_url")
    public String iconUrl = "";

    @SerializedName(value = "app_desc")
    public String desc = "";

    @SerializedName(value = "app_addr")
    public String appAddr;

    /**
     * Shallow copy, so strings are shared. Returns null only if super.clone throws.
     */
    @Override
    public AppRecommendAct$AppRecommendInfo clone() {
        AppRecommendAct$AppRecommendInfo r = null;
        try {
            r = (AppRecommendAct$AppRecommendInfo) super.clone();
        } catch (Exception e) {
        }
        return r;
    }

    @Override
    public String toString() {
        return "AppRecommendInfo [id=" + id + ", name=" + name + ", packageName=" + packageName + ", brief=" + brief + ", updateDate=" + updateDate
                + ", orderId=" + orderId + ", iconUrl=" + iconUrl + ", desc=" + desc + ", appAddr=" + appAddr + "]";
    }
}
