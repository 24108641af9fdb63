/*
 * Download reply: an integer token and a path string beside the inherited code.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

class DownloadTokenResponse extends BaseResponse {
    @SerializedName("token") int token;
    @SerializedName("path") String path;
}
