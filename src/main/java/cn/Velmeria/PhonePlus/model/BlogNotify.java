/*
 * Holds one blog notification record, identified by a comment id, a thread id stored as blogId, a
 * type code and a user id, and compares records by value so they can be deduplicated in hash-based
 * collections.
 */
package cn.Velmeria.PhonePlus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlogNotify {

    @SerializedName("comment_id")
    @Expose
    private String commentId;
    private int type;
    @SerializedName("thread_id")
    @Expose
    private String blogId;
    private int userId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int hashCode() {
        // Combines all four fields that equals compares, with null strings counting as 0, so equal
        // records always hash alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((blogId == null) ? 0 : blogId.hashCode());
        result = prime * result + userId;
        result = prime * result + ((commentId == null) ? 0 : commentId.hashCode());
        result = prime * result + type;
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        BlogNotify other = (BlogNotify) obj;
        if (blogId == null) {
            if (other.blogId != null)
                return false;
        } else if (!blogId.equals(other.blogId))
            return false;
        if (userId != other.userId)
            return false;
        if (commentId == null) {
            if (other.commentId != null)
                return false;
        } else if (!commentId.equals(other.commentId))
            return false;
        if (type != other.type)
            return false;
        return true;
    }

    @Override
    public String toString() {
        // The comment id is printed under the label id.
        return "BlogNotify [id=" + commentId + ", type=" + type + ", blogId=" + blogId + ", userId=" + userId + "]";
    }
}
