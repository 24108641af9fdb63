package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseResponse2;

import com.google.gson.annotations.SerializedName;

/**
 * Phone lines with the token they were issued under.
 */
public class TokenResponse extends BaseResponse2 {
    @SerializedName("info")
    public LinesInfo info;

    public static class LinesInfo {
        @SerializedName("token")
        public int token;
        @SerializedName("lines")
        public String[] lines;
    }
}
