/*
 * A tab button that inflates a fixed child layout into itself and caches its icon, label, dot,
 * progress bar, tip, container and count views in a holder. Selection is forwarded to the icon and
 * label only. A numeric tip shows a badge capped at "99+", and showHoneyChange animates a signed
 * number into view. In the layout editor the children are inflated but the lookups are skipped, so
 * these lookups do not assign the holder's views there.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.AnimRes;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;

public class TabHostButton extends LinearLayout  {
    private int tipCount = 0;
    TabHostViewHolder viewHolder;

    public TabHostButton(Context context) {
        super(context);
        initViews();
    }
    public TabHostButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    /**
     * The holder is created before inflation, and the views are looked up only after the layout
     * has been added to this button.
     */
    private void initViews() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        viewHolder = new TabHostViewHolder(this);
        View.inflate(getContext(), LayoutIds.view_tabhost_btn, this);
        if(!isInEditMode()) {
            viewHolder.icon = (ImageView) findViewById(ViewIds.image_view);
            viewHolder.label = (TextView) findViewById(ViewIds.text_view);
            viewHolder.badge = findViewById(ViewIds.dot);
            viewHolder.progress = (ProgressBar) findViewById(ViewIds.progress_bar);
            viewHolder.subtitle = (TextView) findViewById(ViewIds.tip);
            viewHolder.rootView = findViewById(ViewIds.container);
            viewHolder.count = (TextView) findViewById(ViewIds.honey_change);
        }
    }
    public void setTitleAndIcon(int titleId, int iconId) {
        viewHolder.label.setText(titleId);
        viewHolder.icon.setImageResource(iconId);
    }
    /**
     * Does not call super, so the button's own selected state never changes; only the icon and
     * label selectors react.
     */
    @Override
    public void setSelected(boolean selected) {
        viewHolder.icon.setSelected(selected);
        viewHolder.label.setSelected(selected);
    }
    public TextView getTip() {
        return viewHolder.subtitle;
    }
    /**
     * Changes visibility only when it differs from the current value.
     */
    public void setDotVisibily(boolean showDot) {
        int visibility = showDot ? View.VISIBLE : View.GONE;
        if(viewHolder.badge.getVisibility() != visibility) {
            viewHolder.badge.setVisibility(visibility);
        }
    }
    /**
     * Stores the count for subtractTip. Zero or negative hides the tip, and 99 or more shows
     * "99+", e.g. 150 shows "99+" and 7 shows "7".
     */
    public void setTip(int count) {
        tipCount = count;
        if(count <= 0) {
            if(viewHolder.subtitle.getVisibility() != View.GONE) {
                viewHolder.subtitle.setVisibility(View.GONE);
            }
        } else {
            if(count >= 99) {
                viewHolder.subtitle.setText("99+");
            } else {
                viewHolder.subtitle.setText(String.valueOf(count));
            }
            if(viewHolder.subtitle.getVisibility() != View.VISIBLE) {
                viewHolder.subtitle.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Shows any text and leaves tipCount unchanged, so a later subtractTip works from the last
     * numeric count.
     */
    public void setTip(String count) {
        if(viewHolder.subtitle.getVisibility() != View.VISIBLE) {
            viewHolder.subtitle.setVisibility(View.VISIBLE);
        }
        viewHolder.subtitle.setText(String.valueOf(count));
    }
    /**
     * E.g. tipCount 5 and subtractTip(2) show 3; going to zero or below hides the tip.
     */
    public void subtractTip(int count) {
        setTip(tipCount - count);
    }
    public TabHostViewHolder getViewHolder() {
        return viewHolder;
    }
    /**
     * Loads the magnification-in animation, sets its duration to 1000 ms and attaches a listener
     * that holds this button. Positive values get a leading plus, while zero and negatives show as
     * they are, e.g. 5 shows "+5" and -3 shows "-3". The count view is made visible before the
     * animation starts.
     */
    public void showHoneyChange(Context context, int honey){
        Animation animation = AnimationUtils.loadAnimation(context, AnimRes.magnification_in);
        animation.setDuration(1000);
        animation.setAnimationListener(new HoneyAnimationListener(this));
        viewHolder.count.setAnimation(animation);
        if(honey > 0){
            viewHolder.count.setText("+" +String.valueOf(honey));
        } else {
            viewHolder.count.setText(String.valueOf(honey));

        }
        viewHolder.count.setVisibility(View.VISIBLE);
        viewHolder.count.startAnimation(animation);

    }
}
