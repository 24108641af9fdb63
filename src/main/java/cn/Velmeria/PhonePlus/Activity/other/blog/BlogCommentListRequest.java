/*
 * Request body for a thread's comment list that names the thread and its author. Gson writes each
 * field under its SerializedName key.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;

import com.google.gson.annotations.SerializedName;

class BlogCommentListRequest extends BaseRequest {
    @SerializedName("thread_id")
    private String threadId;
    @SerializedName("author_id")
    private int authorId;
    /**
     * Both dt fields start at 0, and nothing in this class changes them.
     */
    @SerializedName("commend_dt")
    private int    commendDt  = 0;
    @SerializedName("comment_dt")
    private int    commentDt  = 0;

    BlogCommentListRequest(String threadId, int authorId) {
        super("http://blog-server.example/blog_client_pack.php", 1037);
        this.threadId = threadId;
        this.authorId = authorId;
    }
}
