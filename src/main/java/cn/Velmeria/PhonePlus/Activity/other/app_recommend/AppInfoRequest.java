/*
 * Builds the app-info request with request code 1004; the constructor keeps the given
 * AppInfoCallback and copies its appId into app_id.
 */
package cn.Velmeria.PhonePlus.Activity.other.app_recommend;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

class AppInfoRequest extends BaseRequest {
    final AppInfoCallback loader;

    @SerializedName("app_id") int appId;

    public AppInfoRequest(AppInfoCallback loader) {
        super("http://apps.appstore.example/apps_client_pack.php", 1004);
        this.loader = loader;
        appId = loader.appId;
    }
}
