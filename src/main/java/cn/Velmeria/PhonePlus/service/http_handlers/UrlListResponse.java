package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * URL reply: the url_info list beside the inherited code, null when absent.
 */
class UrlListResponse extends BaseResponse {
    @SerializedName("url_info")
    public ArrayList<UrlInfo> urlInfo;
}
