package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.AppInfo;
import cn.Velmeria.PhonePlus.service.http.BaseResponse2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class AppListResponse extends BaseResponse2 {
    @SerializedName("app_list") private ArrayList<AppInfo> appList;

    public ArrayList<AppInfo> getAppList() {
        return appList;
    }
}
