/*
 * Backs a comment list by inflating one row per BlogComment and filling it with name, avatar,
 * content and time. Clicks on a row's avatar or delete control reach the CommentActionListener
 * given at construction through per-row listeners. setComments replaces the list by reference and
 * addComment inserts at the top; neither call refreshes the view itself.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.model.BlogComment;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

import com.tinkling.support.widget.Adapter;
import com.tinkling.support.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表适配器
 */
public class BlogCommentAdapter extends Adapter {
    /**
     * Read once in the constructor and compared with each comment's author to decide whether the
     * row's delete control shows.
     */
    private final int currentUserId;
    private LayoutInflater inflater;
    /**
     * Null until setComments or addComment is called; getCount reports 0 and getItem returns null
     * while it is null.
     */
    private List<BlogComment> items;
    CommentActionListener listener;

    public BlogCommentAdapter(Context context, CommentActionListener l) {
        listener = l;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        currentUserId = LoginSession.getInstance().getMasterInfo().getUserId();
    }

    public void setComments(List<BlogComment> comments) {
        items = comments;
    }

    public List<BlogComment> getComments() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public BlogComment getItem(int position) {
        return items == null ? null : items.get(position);
    }

    /**
     * The list is created on first use, and the comment goes to index 0 so it appears first.
     */
    public void addComment(BlogComment comment) {
        if (items == null) items = new ArrayList<>();

        items.add(0, comment);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new CommentViewHolder(inflater.inflate(LayoutIds.view_blog_comments_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        CommentViewHolder holder = (CommentViewHolder) viewHolder;
        //绑定数据
        BlogComment comment = items.get(position);

        final int userId = comment.getUserId();
        NameResolver.bindName(holder.nameView, userId, comment.getUserName());

        AvatarImageLoader.displayAvatarWidget(holder.avatarView, userId);
        holder.avatarView.setOnClickListener(new UserAvatarClickListener(this, userId));

        // Uses the effects content, and falls back to the raw content when that is null or empty.
        CharSequence content = comment.getEffectsContent();
        if (TextUtils.isEmpty(content)) {
            content = comment.getContent();
        }
        holder.contentView.setText(content);

        // Same fallback for the time: a preformatted time if present, otherwise the commit time
        // formatted by TimeUtils.
        CharSequence time = comment.getFormatCommitTime();
        if (TextUtils.isEmpty(time)) {
            time = TimeUtils.formatTimeDefault(comment.getCommitTime());
        }
        holder.timeView.setText(time);
        // Rows are reused, so the else branch must hide the delete view again. Otherwise a row
        // recycled from the user's own comment would still show it.
        if (userId == currentUserId) {
            ViewUtils.setVisibilityIfChanged(holder.deleteView, View.VISIBLE);
            holder.deleteView.setOnClickListener(new CommentDeleteClickListener(this, comment));
        } else {
            ViewUtils.setVisibilityIfChanged(holder.deleteView, View.GONE);
        }
    }
}
