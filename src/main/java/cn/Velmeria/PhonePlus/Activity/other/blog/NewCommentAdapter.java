/*
 * Fills the rows of a comment list. Each row shows the commenter's avatar, name, content and time,
 * plus a thumbnail and a type icon chosen from the AttachmentFlags of the comment's blog. newView
 * inflates the row and stores a NewCommentViewHolder as its tag, and bindView reads that tag back,
 * so every row it binds must come from newView. blogInfoMap is looked up by the hash code of the
 * blog id, the key BlogCommentListTask builds it with. It must be non-null whenever a row is
 * bound.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.adapter.SimpleListAdapter;
import cn.Velmeria.PhonePlus.model.BlogComment;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.UiStateHelper;
import cn.Velmeria.PhonePlus.service.http_handlers.AttachmentFlags;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NewCommentAdapter extends SimpleListAdapter<BlogComment> {
    /**
     * resetViewBeforeLoading clears a reused image view before each load, so a recycled row does
     * not show the previous comment's thumbnail in the meantime.
     */
    private final DisplayImageOptions displayOptions = UiStateHelper.createDisplayOptionsBuilder()
            .resetViewBeforeLoading(true)
            .build();

    private SparseArray<AttachmentFlags> blogInfoMap;

    public NewCommentAdapter(Context ctx, ArrayList<BlogComment> blogs,
                               SparseArray<AttachmentFlags> blogInfoMap) {
        super(ctx, blogs);
        this.blogInfoMap = blogInfoMap;
    }

    @Override
    public View newView(LayoutInflater inflater, int position,
                           BlogComment item, ViewGroup parent) {
        NewCommentViewHolder holder = new NewCommentViewHolder(inflater.inflate(
                LayoutIds.view_blog_item_simple, parent, false));
        holder.rootView.setTag(holder);
        return holder.rootView;
    }

    @Override
    public void bindView(View view, int position, BlogComment item) {
        NewCommentViewHolder holder = (NewCommentViewHolder) view.getTag();
        AvatarImageLoader.displayUserAvatar(holder.avatarImage, item.getUserId());
        holder.nameText.setText(item.getEffectsName());
        CharSequence temp = item.getEffectsContent();
        // Falls back to the raw content when no emoji text was built, for example when the content
        // is blank.
        if (TextUtils.isEmpty(temp)) {
            temp = item.getContent();
        }
        holder.contentText.setText(temp);
        temp = item.getFormatCommitTime();
        // Without a preformatted time, the raw commit time is formatted here.
        if (TextUtils.isEmpty(temp)) {
            temp = TimeUtils.formatTimeDefault(item.getCommitTime());
        }
        holder.timeText.setText(temp);
        loadAttachmentIcon(holder, item);
    }

    private void loadAttachmentIcon(NewCommentViewHolder holder,
                                    BlogComment item) {
        AttachmentFlags info = blogInfoMap.get(item.getBlogId().hashCode());
        String url = null;
        int iconId = 0;
        // A blog missing from the map gets the text placeholder. The pending image load is
        // cancelled first, so a late result cannot replace the placeholder.
        if (info == null) {
            ViewUtils.setVisibilityIfChanged(holder.attachSpec, View.VISIBLE);
            ImageLoader.getInstance().cancelDisplayTask(holder.contentImage);
            holder.contentImage.setImageResource(DrawableResources.share_blog_save_txt_or_long_txt);
            holder.contentTypeImage.setImageResource(0); // 清除text标识
        } else if (info.hasType0OrType3()) {
            ViewUtils.setVisibilityIfChanged(holder.attachSpec, View.VISIBLE);
            if (info.hasType3()) {
                url = PhonePlusApi.buildPbsfsUrlTypeThree(item.getBlogId(),
                        info.name, info.commitTime);
                iconId = DrawableResources.my_save_video;
            } else {
                url = PhonePlusApi.buildPbsfsUrlNoType(item.getBlogId(),
                        info.name, info.commitTime);
                if (info.hasType2()) {
                    iconId = DrawableResources.my_save_img_voice;
                } else if (info.hasType4()) {
                    iconId = DrawableResources.my_save_txt;
                } else {
                    // Example: with value 3 and neither type 2 nor type 4, the row gets the
                    // picture icon. With value 1, iconId stays 0, which clears the icon.
                    if (info.value > 1)
                        iconId = DrawableResources.my_save_pic;
                }
            }
            ImageLoader.getInstance().displayImage(url, holder.contentImage, displayOptions);
            holder.contentTypeImage.setImageResource(iconId);
        } else { // 查询是否长文本或纯文本
            if (info.hasType4()) {
                ViewUtils.setVisibilityIfChanged(holder.attachSpec, View.VISIBLE);
                ImageLoader.getInstance().cancelDisplayTask(holder.contentImage);
                holder.contentTypeImage.setImageResource(DrawableResources.my_save_txt);
                holder.contentImage.setImageResource(DrawableResources.share_blog_save_txt_or_long_txt);
            } else {
                // INVISIBLE rather than GONE keeps the space the attachment area takes up.
                ViewUtils.setVisibilityIfChanged(holder.attachSpec, View.INVISIBLE);
            }
        }
    }
}
