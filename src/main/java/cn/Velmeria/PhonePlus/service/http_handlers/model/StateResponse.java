package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * State of the phone number: 1 or 0, -1 when unknown.
 */
public class StateResponse extends BaseResponse {
    @SerializedName("state")
    public int state = -1;
}
