/*
 * Holds the views of one comment row, looked up once when the row is inflated so that binding does
 * not search for them again.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.utils.ClickableMovementMethod;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import com.tinkling.support.widget.ViewHolder;

class CommentViewHolder extends ViewHolder {
    ImageView avatarView;
    TextView nameView;
    TextView timeView;
    TextView contentView;
    View deleteView;

    public CommentViewHolder(View itemView) {
        super(itemView);
        avatarView = (ImageView) ViewUtils.findView(itemView, ViewIds.avatar);
        nameView = (TextView) ViewUtils.findView(itemView, ViewIds.name);
        timeView = (TextView) ViewUtils.findView(itemView, ViewIds.time);
        contentView = (TextView) ViewUtils.findView(itemView, ViewIds.content);
        deleteView = ViewUtils.findView(itemView, ViewIds.delete);

        // setMovementMethod makes a TextView focusable and clickable. The three resets below must
        // therefore come after it, or the content view would take focus, clicks and long clicks
        // itself.
        ClickableMovementMethod movementMethod = ClickableMovementMethod.getInstance();
        contentView.setMovementMethod(movementMethod);
        contentView.setFocusable(false);
        contentView.setClickable(false);
        contentView.setLongClickable(false);
    }
}
