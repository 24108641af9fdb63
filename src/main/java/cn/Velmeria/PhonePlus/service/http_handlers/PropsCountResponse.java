package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseResponse2;

import com.google.gson.annotations.SerializedName;

class PropsCountResponse extends BaseResponse2 {
    @SerializedName("data") int count;
}
