/*
 * One reward entry, of which Gson maps only desc.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import com.google.gson.annotations.SerializedName;

public class RewardInfo {
    // 奖励描述
    @SerializedName("desc") public String desc;
}
