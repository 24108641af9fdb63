/*
 * Reply holding an app_list of AppInfo next to the inherited code; getAppList returns it as
 * parsed, null when the key is absent.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.AppInfo;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class AppListResponse extends BaseResponse {
    @SerializedName("app_list") private ArrayList<AppInfo> appList;

    public ArrayList<AppInfo> getAppList() {
        return appList;
    }
}
