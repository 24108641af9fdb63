/*
 * Looks up the row's avatar, name, content, time, attachment area, thumbnail and type icon views
 * once, when the row is created, so binding only reads fields. Each cast assumes the layout's view
 * under that id has the declared type; a mismatch throws ClassCastException in the constructor.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

/**
 * Caches the row's child views so binding skips repeated lookups; NewCommentAdapter stores it as
 * the row root's tag.
 */
class NewCommentViewHolder {
    View rootView;
    ImageView avatarImage;
    TextView nameText;
    TextView contentText;
    TextView timeText;
    /**
     * Kept as a plain View because the adapter only changes its visibility.
     */
    View attachSpec;
    ImageView contentImage;
    ImageView contentTypeImage;

    NewCommentViewHolder(View inflateView) {
        this.rootView = inflateView;
        this.avatarImage = (ImageView) ViewUtils.findView(inflateView,
                ViewIds.avatar);
        this.nameText = (TextView) ViewUtils.findView(inflateView,
                ViewIds.name);
        this.contentText = (TextView) ViewUtils.findView(inflateView,
                ViewIds.content_text);
        this.timeText = (TextView) ViewUtils.findView(inflateView,
                ViewIds.content_time);
        this.attachSpec = ViewUtils.findView(inflateView,
                ViewIds.attach_spec);
        this.contentImage = (ImageView) ViewUtils.findView(inflateView,
                ViewIds.content_image);
        this.contentTypeImage = (ImageView) ViewUtils.findView(inflateView,
                ViewIds.content_type_image);
    }
}
