package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseResponse2;

import com.google.gson.annotations.SerializedName;

class DownloadTokenResponse extends BaseResponse2 {
    @SerializedName("token") int token;
    @SerializedName("path") String path;
}
