/*
 * Inflates a fixed layout into this frame and collects its text and image views into a holder,
 * which callers get through getHolder.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;

public class MineComplexButton extends FrameLayout {

    private MineComplexButtonViews holder;

    public MineComplexButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    private void inflateView() {
        View.inflate(getContext(), LayoutIds.view_mine_complex_button, this);
        // The holder is built after inflation so that the lookups can find the inflated children.
        holder = createHolder(this);
    }

    public MineComplexButtonViews getHolder() {
        return holder;
    }

    private MineComplexButtonViews createHolder(View contentView) {
        MineComplexButtonViews viewHolder = null;
        try {
            viewHolder = new MineComplexButtonViews(this);
            viewHolder.primaryText = (TextView) contentView.findViewById(ViewIds.complex_number);
            viewHolder.secondaryText = (TextView) contentView.findViewById(ViewIds.complex_title);
            viewHolder.tertiaryText = (TextView) contentView.findViewById(ViewIds.complex_tip);
            viewHolder.icon = (ImageView) contentView.findViewById(ViewIds.complex_mark);
            // divider refers to this button itself, since contentView is this.
            viewHolder.divider = contentView;
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder = null;
        }
        return viewHolder;
    }

}
