package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseResponse2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class UrlListResponse extends BaseResponse2 {
    @SerializedName("url_info")
    public ArrayList<UrlInfo> urlInfo;
}
