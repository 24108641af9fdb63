/*
 * Gson-mapped response holding a thread's info list, its attachments as an array and its comments.
 * Any key absent from the reply leaves its field null.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.model.Blog;
import cn.Velmeria.PhonePlus.model.BlogAttachment;
import cn.Velmeria.PhonePlus.model.BlogComment;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class BlogDetailResponse extends BaseResponse {
    @SerializedName("thread_info") ArrayList<Blog> threadInfo;
    @SerializedName("attach_info") BlogAttachment[] attachInfo;
    @SerializedName("comment_info") ArrayList<BlogComment> commentInfo;
}
