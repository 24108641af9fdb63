/*
 * Request body for the comment query. createGson builds a Gson that drops every field without
 * @Expose, so only exposed fields are written, such as commentInfo under comment_info.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import java.util.List;

import cn.Velmeria.PhonePlus.model.BlogNotify;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class BlogCommentRequest extends BaseRequest {

    public BlogCommentRequest() {
        super("http://pbs.service.example/blog_client_pack.php", 1016);
    }

    @Expose
    @SerializedName("comment_info")
    List<BlogNotify> commentInfo;

    @Override
    protected Gson createGson() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }
}
