package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Phone lines with the token they were issued under.
 */
public class TokenResponse extends BaseResponse {
    @SerializedName("info")
    public LinesInfo info;

    public static class LinesInfo {
        @SerializedName("token")
        public int token;
        @SerializedName("lines")
        public String[] lines;
    }
}
