/*
 * Background reply with bg_name and author_id beside the inherited code; the private constructor
 * leaves creation to Gson.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Response object for BackgroundHandler
 */
class BackgroundResponse extends BaseResponse {
    @SerializedName("bg_name")
    String bgName;

    @SerializedName("author_id")
    int authorId;

    private BackgroundResponse() {
    }
}
