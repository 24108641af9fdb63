/*
 * Feeds a sticky-header list of blog posts. createHolder inflates one row and wires every
 * clickable view in it to a single shared click listener. bindHolder and its helpers then fill the
 * row from one Blog: avatar, name, time, text, attachment thumbnails, latest comments, like count,
 * the like and favorite checkboxes, and a delete-or-report button. Each bind also stores the
 * current Blog, position or user id on those views as tags. Rows are grouped under date headers:
 * getHeaderId turns a post's commit time into an epoch day, so posts from the same day share a
 * header id and one header view drawn by getHeaderView.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.adapter.DateHeaderViewHolder;
import cn.Velmeria.PhonePlus.custom_view.ImageCheckbox;
import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyHeaderAdapter;
import cn.Velmeria.PhonePlus.model.Blog;
import cn.Velmeria.PhonePlus.model.BlogAttachment;
import cn.Velmeria.PhonePlus.model.BlogComment;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.UiStateHelper;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tinkling.support.widget.Adapter;
import com.tinkling.support.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BlogListAdapter extends Adapter implements StickyHeaderAdapter {

    /**
     * Built once with resetViewBeforeLoading, so a recycled thumbnail is cleared before its new
     * image loads instead of briefly showing the previous post's picture.
     */
    private final DisplayImageOptions imageOptions;
    /**
     * Held by reference, not copied, so removeBlog changes the caller's list too. A null list
     * counts as empty in getCount.
     */
    private List<Blog> blogs;
    private LayoutInflater inflater;
    BlogItemListener listener;
    /**
     * One instance serves every row; the views it is set on carry the Blog, position or user id
     * tags written during binding.
     */
    private View.OnClickListener clickListener = new BlogItemClickListener(this);

    /**
     * Handed to each LongPressLinkMovementMethod created in bindContent, so long presses on post
     * text reach it.
     */
    private View.OnLongClickListener longClickListener = new BlogItemLongClickListener(this);
    /**
     * The no-argument Handler binds to the looper of the thread running the constructor, so the
     * adapter must be built on a thread that has one.
     */
    private Handler handler;
    /**
     * Read once at construction; bindHolder compares each author's id against it to choose between
     * the delete and report icons.
     */
    final int currentUserId;

    @Override
    public Object getItem(int position) {
        return getBlog(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The cast holds because createHolder, the only holder factory here, always returns a
        // BlogViewHolder.
        BlogViewHolder holder = (BlogViewHolder) viewHolder;
        bindHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return createHolder(viewGroup, position);
    }

    /**
     * Needs a logged-in session, because the current user id is read from LoginSession's master
     * info here.
     */
    public BlogListAdapter(Context context, BlogItemListener listener, List<Blog> blogs) {
        imageOptions = UiStateHelper.createDisplayOptionsBuilder().resetViewBeforeLoading(true).build();

        handler = new Handler();
        time = new Time();
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.blogs = blogs;
        currentUserId = LoginSession.getInstance().getMasterInfo().getUserId();
    }

    public void setListener(BlogItemListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list and refreshes the views at once, unlike removeBlog.
     */
    public void setBlogs(List<Blog> blogs) {
        this.blogs = blogs;
        notifyDataSetChanged();
    }

    public List<Blog> getBlogs() {
        return blogs;
    }

    @Override
    public int getCount() {
        return blogs == null ? 0 : blogs.size();
    }

    public Blog getBlog(int position) {
        // Returns null when no list is set; an out-of-range position throws as List.get does.
        return blogs == null ? null : blogs.get(position);
    }

    public void removeBlog(int position) {
        // Does not call notifyDataSetChanged, so the caller decides when the views refresh; with
        // no list this does nothing.
        if (blogs != null) {
            blogs.remove(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    /**
     * Listeners are attached once per inflated row, not on every bind, since the shared listener
     * relies only on tags that bindHolder refreshes.
     */
    public BlogViewHolder createHolder(ViewGroup parent, int viewType) {

        BlogViewHolder holder = new BlogViewHolder(inflater.inflate(LayoutIds.view_blog_item, parent, false));

        View.OnClickListener onClickListener = clickListener;
        holder.contentDetailsView.setOnClickListener(onClickListener);
        BlogImageHolder[] imageHolders = holder.imageHolders;
        for (int i = 0; i < imageHolders.length; i++) {
            imageHolders[i].overlayView.setOnClickListener(onClickListener);
        }
        holder.avatar.setOnClickListener(onClickListener);
        CommentHolder[] commentHolders = holder.commentHolders;
        for (int i = 0; i < commentHolders.length; i++) {
            commentHolders[i].commentAvatar.setOnClickListener(onClickListener);
        }
        holder.commentDetails.setOnClickListener(onClickListener);
        holder.commentButton.setOnClickListener(onClickListener);
        holder.likeText.setOnClickListener(onClickListener);
        holder.deleteOrReportButton.setOnClickListener(onClickListener);
        return holder;
    }

    public void bindHolder(BlogViewHolder holder, int position) {
        // Runs first, because recycled rows may still carry the first row's extra top padding.
        applyItemPadding(holder.itemView, position);

        Blog blog = getBlog(position);
        int userId = blog.getUserId();

        AvatarImageLoader.displayAvatarWidget(holder.avatar, userId);
        // The author's user id travels as the avatar's tag for the shared click listener.
        holder.avatar.setTag(userId);

        NameResolver.bindName(holder.nameView, userId, blog.getUserName());

        CharSequence formatCommitTime = blog.getFormatCommitTime();
        // A preformatted time wins; otherwise the raw commit time is formatted here.
        if (TextUtils.isEmpty(formatCommitTime)) {
            formatCommitTime = TimeUtils.formatTimeDefault(blog.getCommitTime());
        }
        holder.timeView.setText(formatCommitTime);

        // blog text
        bindContent(holder, blog);

        // images
        if (blog.getAttachmentNumber() > 0) {
            ViewUtils.setVisibilityIfChanged(holder.imageGrid, View.VISIBLE);
            bindAttachments(holder.imageHolders, blog);
        } else {
            ViewUtils.setVisibilityIfChanged(holder.imageGrid, View.GONE);
        }

        Resources resources = holder.itemView.getResources();

        // comments
        bindComments(resources, holder, blog);

        // The like label is the d_zan format string filled with the post's commend count.
        holder.likeText.setText(resources.getString(StringResources.d_zan, blog.getCommendNumber()));
        holder.likeText.setTag(ViewIds.view_tag_blog, blog);

        bindCheckboxes(holder, blog, position);

        ImageView deleteOrReport = holder.deleteOrReportButton;
        deleteOrReport.setTag(ViewIds.view_tag_blog, blog);
        deleteOrReport.setTag(ViewIds.view_tag_position, position);
        // The post's author sees a delete icon; anyone else sees report. Both cases carry the blog
        // and position tags for the click handler.
        deleteOrReport.setImageResource(userId == currentUserId ? DrawableResources.ic_delete : DrawableResources.ic_report);
    }

    private void applyItemPadding(View view, int position) {
        // The bottom padding is the uniform amount. Example with bottom padding 8: position 0 gets
        // 8,8,8,8, and any other position gets 8,0,8,8.
        int padding = view.getPaddingBottom();
        if (position == 0) {
            view.setPadding(padding, padding, padding, padding);
        } else {
            // Skips setPadding when the top is already 0, so only a recycled former first row is
            // changed.
            if (view.getPaddingTop() != 0)
                view.setPadding(padding, 0, padding, padding);
        }
    }

    /**
     * Prefers the effects content and falls back to the plain content. With neither, both the text
     * and its details link are hidden.
     */
    private void bindContent(BlogViewHolder holder, Blog blog) {
        // set blog Text
        CharSequence text = blog.getEffectsContent();
        if (TextUtils.isEmpty(text)) {
            text = blog.getContent();
        }

        TextView contentView = holder.contentView;
        TextView contentDetails = holder.contentDetailsView;

        contentView.setText(text);
        contentView.setTag(ViewIds.view_tag_blog, blog);
        contentDetails.setTag(ViewIds.view_tag_blog, blog);

        if (!TextUtils.isEmpty(text)) {
            ViewUtils.setVisibilityIfChanged(contentView, View.VISIBLE);
            // The details link appears only when the blog reports long text.
            ViewUtils.setVisibilityIfChanged(contentDetails, blog.hasLongText() ? View.VISIBLE : View.GONE);
            // A fresh movement method per bind enables link clicks and hands long presses to the
            // shared long-click listener.
            contentView.setMovementMethod(new LongPressLinkMovementMethod(handler, longClickListener));
        } else {
            ViewUtils.setVisibilityIfChanged(contentView, View.GONE);
            ViewUtils.setVisibilityIfChanged(contentDetails, View.GONE);
        }
    }

    private void bindCheckboxes(BlogViewHolder holder, Blog blog, int position) {
        ImageCheckbox likeBox = holder.likeBox;
        ImageCheckbox favoriteBox = holder.favoriteBox;

        // The listeners are cleared before setChecked, so restoring a recycled row's state does
        // not fire the previous blog's listener as if the user tapped it.
        likeBox.setOnCheckedChangeListener(null);
        favoriteBox.setOnCheckedChangeListener(null);

        likeBox.setChecked(blog.getCommendState() > 0);
        favoriteBox.setChecked(blog.getFavoriteState() > 0);

        // Both boxes share one listener built from this blog, its position and likeBox.
        BlogCheckChangeListener checkListener = new BlogCheckChangeListener(this, likeBox, blog, position);

        likeBox.setOnCheckedChangeListener(checkListener);
        favoriteBox.setOnCheckedChangeListener(checkListener);

        // A box stays disabled while its like or favorite change is still pending on the blog.
        likeBox.setEnabled(!blog.isChangingLike());
        favoriteBox.setEnabled(!blog.isChangingFavorite());
    }

    /**
     * Two cursors: attachmentIndex walks the attachments, while i walks the holders and moves only
     * when a holder is filled or hidden. Example with three holders and attachments of types 0, 7
     * and 3: holder 0 gets the type 0 image, type 7 is skipped, holder 1 gets the type 3 video,
     * holder 2 is hidden, and imageCount ends at 2.
     */
    private void bindAttachments(BlogImageHolder[] imageHolders, Blog blog) {

        int attachmentIndex = 0;
        int imageCount = 0;

        ImageLoader imageLoader = ImageLoader.getInstance();

        BlogAttachment[] attachments = blog.getAttachments();
        int i = 0;
        while (i < imageHolders.length) {
            BlogImageHolder imageHolder = imageHolders[i];

            if (attachmentIndex < attachments.length) {
                BlogAttachment attachment = attachments[attachmentIndex];
                attachmentIndex++;

                String displayingUrl = null;

                int overlayResId = 0;
                // Type 3 gets a video overlay and the type-three URL. Type 1000 sets a voice
                // overlay and falls through to share the plain URL with type 0, whose overlay id
                // stays 0, meaning no overlay image.
                switch (attachment.getType()) {
                    case 3:
                        overlayResId = DrawableResources.ic_video_small_selector;
                        displayingUrl = PhonePlusApi.buildPbsfsUrlTypeThree(attachment.getBlogId(),
                                attachment.getName(), attachment.getCommitTime());
                        break;
                    case 1000:
                        overlayResId = DrawableResources.ic_voice_small_selector;
                    case 0:
                        displayingUrl = PhonePlusApi.buildPbsfsUrlNoType(attachment.getBlogId(),
                                attachment.getName(), attachment.getCommitTime());
                        break;
                    default:
                        // unsupported attachment: the same holder takes the next one
                        continue;
                }

                ViewUtils.setVisibilityIfChanged(imageHolder.itemView, View.VISIBLE);

                // The tag holds the holder index i, not the attachment index.
                imageHolder.overlayView.setTag(ViewIds.view_tag_atta_position, i);

                imageHolder.overlayView.setTag(ViewIds.view_tag_blog, blog);
                imageHolder.overlayView.setImageResource(overlayResId);

                imageLoader.displayImage(displayingUrl, imageHolder.imageView, imageOptions);

                i++;

                imageCount++;
            } else {
                ViewUtils.setVisibilityIfChanged(imageHolder.itemView, View.GONE);
                i++;
            }

        }

        // With a single image, the second slot is made INVISIBLE rather than GONE, so it still
        // takes up layout space.
        if (imageCount == 1) {
            ViewUtils.setVisibilityIfChanged(imageHolders[1].itemView, View.INVISIBLE);
        }

    }

    /**
     * The comment button and the "show all" text get the blog tag. The comment holders show the
     * latest comments, newest first.
     */
    private void bindComments(Resources resources, BlogViewHolder holder, Blog blog) {
        ArrayList<BlogComment> comments = blog.getComments();

        // put tags for comment button
        holder.commentButton.setTag(ViewIds.view_tag_blog, blog);

        CommentHolder[] commentHolders = holder.commentHolders;

        // set "show more" text
        TextView commentDetails = holder.commentDetails;
        int commentNumber = blog.getCommentNumber();
        // Beyond 3 comments, a "show all" line shows the total, e.g. "all 12". Otherwise it is
        // INVISIBLE, keeping its space.
        if (commentNumber > 3) {
            ViewUtils.setVisibilityIfChanged(commentDetails, View.VISIBLE);
            commentDetails.setTag(ViewIds.view_tag_blog, blog);
            commentDetails.setText(resources.getString(StringResources.cha_kan_quan_bu_d_tpl, commentNumber));
        } else {
            ViewUtils.setVisibilityIfChanged(commentDetails, View.INVISIBLE);
        }

        // A null comment list is treated as empty, which hides every comment holder.
        int responseCount = comments == null ? 0 : comments.size();
        for (int i = 0; i < commentHolders.length; i++) {
            CommentHolder commentHolder = commentHolders[i];
            // Holder i shows comments[responseCount-1-i]. With two comments, holder 0 gets index
            // 1, holder 1 gets index 0, and every later holder is hidden.
            if (i < responseCount) {
                // bind comment content
                ViewUtils.setVisibilityIfChanged(commentHolder.itemView, View.VISIBLE);

                // inverse order for display
                BlogComment comment = comments.get(responseCount - i - 1);
                AvatarImageLoader.displayAvatarWidget(commentHolder.commentAvatar, comment.getUserId());

                commentHolder.commentAvatar.setTag(comment.getUserId());

                // comment text
                CharSequence text = comment.getEffectsContent();
                if (TextUtils.isEmpty(text)) {
                    text = comment.getContent();
                }
                commentHolder.commentContent.setText(text);
            } else {
                ViewUtils.setVisibilityIfChanged(commentHolder.itemView, View.GONE);
            }
        }
    }

    /**
     * One Time object is reused for every header; getHeaderView overwrites it with set before each
     * use.
     */
    private Time time;

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        DateHeaderViewHolder holder;

        // A new header view stores its holder as its tag, so a recycled convertView gives the
        // holder back without new lookups.
        if (convertView == null) {
            holder = new DateHeaderViewHolder(parent.getContext());
            holder.itemView.setTag(holder);
        } else
            holder = (DateHeaderViewHolder) convertView.getTag();

        time.set(TimeUtils.normalizeTimestamp(getBlog(position).getCommitTime()));
        holder.bindTime(time);
        return holder.itemView;
    }

    @Override
    public long getHeaderId(int position) {
        // Posts whose normalized commit times fall on the same epoch day get equal ids and so
        // share one sticky header.
        return TimeUtils.getEpochDay(TimeUtils.normalizeTimestamp(getBlog(position).getCommitTime()));
    }
}
