package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Call tag shown on the call screen; show is STATUS_ON to start muted.
 */
public class TagInfo extends BaseResponse {
    public static final int STATUS_ON = 1;

    @SerializedName("request_id")
    public String requestId;
    @SerializedName("result_code")
    public int resultCode;
    @SerializedName("name")
    public String name;
    @SerializedName("color")
    public String color;
    @SerializedName("show")
    public int show;
}
