/*
 * Body for the op 1018 background lookup: the base class receives the endpoint and op code, and
 * Gson writes the author ID under author_id.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Request object for BackgroundHandler
 */
class BackgroundRequest extends BaseRequest {
    @SerializedName("author_id")
    final int authorId;

    public BackgroundRequest(int authorId) {
        super("http://pbs.callapp.example/blog_client_pack.php", 1018);
        this.authorId = authorId;
    }
}
