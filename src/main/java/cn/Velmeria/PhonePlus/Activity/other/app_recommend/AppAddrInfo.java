/*
 * Gson-mapped address entry of an app detail response: addr_type, order_id and app_addr fill the
 * type, sort order and image URL fields.
 */
package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

import com.google.gson.annotations.SerializedName;

public class AppAddrInfo {

    @SerializedName(value = "addr_type")
    int addrType;

    @SerializedName(value = "order_id")
    int orderId;

    @SerializedName(value = "app_addr")
    String appAddr;

    @Override
    public String toString() {
        return "FuckAppAddr [addrType=" + addrType + ", orderId=" + orderId + ", appAddr=" + appAddr + "]";
    }

}
