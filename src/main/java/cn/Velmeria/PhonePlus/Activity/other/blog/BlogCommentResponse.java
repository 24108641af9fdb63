/*
 * Gson target for the comment reply, filled by the keys thread_info, comment_info and attach_info.
 * A key missing from the JSON leaves its field null, which onParsed checks for threads and
 * comments.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import java.util.ArrayList;

import cn.Velmeria.PhonePlus.model.Blog;
import cn.Velmeria.PhonePlus.model.BlogAttachment;
import cn.Velmeria.PhonePlus.model.BlogComment;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

class BlogCommentResponse extends BaseResponse {
    @SerializedName("thread_info")
    Blog[] threadInfos;
    @SerializedName("comment_info")
    ArrayList<BlogComment> commentInfos;
    @SerializedName("attach_info")
    BlogAttachment[] attachInfos;
}
