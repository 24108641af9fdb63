package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.model.BlogComment;

/**
 * 评论列表项事件监听器
 */
public interface CommentActionListener {
    /**
     * 点击了用户头像
     */
    void onAvatarClick(int userId);

    /**
     * 删除评论
     */
    void onDeleteComment(BlogComment comment);
}
