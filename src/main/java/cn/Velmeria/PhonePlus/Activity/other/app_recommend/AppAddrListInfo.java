/*
 * Recommendation info extended with app_addr_list, which Gson fills with the detail response's
 * address entries.
 */
package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class AppAddrListInfo extends AppRecommendAct.AppRecommendInfo {

    @SerializedName(value = "app_addr_list")
    ArrayList<AppAddrInfo> list;

    @Override
    public String toString() {
        return "FuckList [list=" + list + ", toString()=" + super.toString() + "]";
    }

}
