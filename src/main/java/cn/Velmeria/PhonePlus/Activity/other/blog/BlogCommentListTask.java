/*
 * Requests the comments for a list of blog notifications and turns the JSON reply into comment
 * objects with ready-made names, times and emoji text. It then hands them, with two per-blog
 * lookup maps, to the subclass through onCommentsLoaded. createRequest builds the request from the
 * notification list given to the constructor. onParsed reads the reply, clears those notifications
 * from the local store when the reply code is 0, and only after that checks the response. Both
 * maps it passes on are keyed by the hash code of a blog id, the same key NewCommentAdapter uses
 * for lookup.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.util.SparseArray;
import android.util.SparseIntArray;

import cn.Velmeria.PhonePlus.model.Blog;
import cn.Velmeria.PhonePlus.model.BlogAttachment;
import cn.Velmeria.PhonePlus.model.BlogComment;
import cn.Velmeria.PhonePlus.model.BlogNotify;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.data.db.BlogNotifyDao;
import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.service.http.JsonHttpResponseHandler;
import cn.Velmeria.PhonePlus.service.http_handlers.AttachmentFlags;
import cn.Velmeria.PhonePlus.service.http_handlers.BlogUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

abstract class BlogCommentListTask extends JsonHttpResponseHandler {
    /**
     * The notifications sent with the request; on a reply with code 0, clearCommentCache removes
     * them from the local database.
     */
    List<BlogNotify> commentInfos;

    BlogCommentListTask(List<BlogNotify> commentInfos) {
        this.commentInfos = commentInfos;
    }

    @Override
    protected BaseRequest createRequest() {
        BlogCommentRequest r = new BlogCommentRequest();
        r.commentInfo = this.commentInfos;
        return r;
    }

    @Override
    public void onParsed(com.google.gson.JsonElement ele) {
        // 从json文件解析出blogComment集合
        Gson gson = new Gson();
        BlogCommentResponse rspModel = gson.fromJson(ele, BlogCommentResponse.class);
        // 只有在未发生网络或服务器错误时才执行缓存清空
        if (rspModel.code == 0) {
            // This runs before checkResponse, so the local notifications are cleared even if that
            // check then rejects the reply.
            clearCommentCache();
        }
        if (checkResponse(rspModel)) {
            ArrayList<BlogComment> comments = rspModel.commentInfos;
            BlogAttachment[] attachmentInfos = rspModel.attachInfos;
            // 通知数据为空
            if (comments == null || comments.size() == 0) {
                // Subclasses must accept null for all three arguments when there are no comments.
                this.onCommentsLoaded(null, null, null);
            } else {
                // 构建主题附件数量映射 区分纯文本主题
                SparseIntArray threadNumberMap = new SparseIntArray();
                SparseIntArray userMap = new SparseIntArray();
                // 主题信息不为空
                if (rspModel.threadInfos != null) {
                    for (Blog item : rspModel.threadInfos) {
                        // Example: a blog whose id hashes to 7, with user 12 and 3 attachments,
                        // gives userMap 7→12 and threadNumberMap 7→3. Two ids with the same hash
                        // code share one entry, and the later one wins.
                        int key = item.getId().hashCode();
                        // 主题对应的用户ID
                        userMap.put(key, item.getUserId());
                        // 保存主题所有的附件数量
                        threadNumberMap.put(key, item.getAttachmentNumber());
                    }
                }
                // 解码评论内容
                decodeComments(comments);
                // 构建各条主题的状态信息映射
                SparseArray<AttachmentFlags> blogInfoMap = BlogUtils
                        .buildAttachmentFlags(threadNumberMap, attachmentInfos);
                // 数据正常 通知完成
                onCommentsLoaded(comments, blogInfoMap, userMap);
            }
        }
    }

    /**
     * 清空评论缓存
     */
    private final void clearCommentCache() {
        // 清空本地数据库中对应的所有表的通知
        if (BlogNotifyDao.removeBlogNotifies(commentInfos)) {
            // 通知更新UI
            HandlerManager.getInstance().sendEmptyMessage(2178);
        }
    }

    /**
     * 对获取的进行解码
     */
    private final void decodeComments(ArrayList<BlogComment> comments) {
        BlogComment item;
        String temp;
        for (int i = 0, len = comments.size(); i < len; i++) {
            item = comments.get(i);
            // 构建评论者名称
            BlogUtils.buildCommentName(item);
            // 格式化评论时间
            BlogUtils.formatCommentTime(item);
            // 设置表情
            temp = item.getContent();
            // Blank content leaves effectsContent unset, and NewCommentAdapter then shows the
            // plain content instead.
            if (!StringUtils.isBlank(temp))
                item.setEffectsContent(StringUtils.buildEmojiText(temp, true));
        }
    }

    /**
     * 评论信息加载完成回调
     */
    abstract void onCommentsLoaded(ArrayList<BlogComment> comments,
                                   SparseArray<AttachmentFlags> blogInfoMap, SparseIntArray userMap);
}
