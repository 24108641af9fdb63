/*
 * Lays out share options as equal-width cells in a grid with the given number of columns. Each
 * cell shows an icon, a title and an optional red dot. The cell size comes from the screen width
 * and a fixed height dimension, both read once in the constructor. A tap on the icon goes to
 * ShareOptionClickListener, which hides the dot and runs the option's action.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.Velmeria.PhonePlus.Activity.ActivityDimens;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.model.ShareOption;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.util.List;

public class ShareOptionAdapter extends SimpleListAdapter<ShareOption> {

    private int itemHeight;

    private int screenWidth;

    private int columns;

    public ShareOptionAdapter(Context context, List<ShareOption> items, int columns) {
        super(context, items);

        this.columns = columns;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        this.screenWidth = dm.widthPixels;
        // Every cell gets the same height from the share_option_height dimension.
        this.itemHeight = context.getResources().getDimensionPixelSize(ActivityDimens.share_option_height);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ShareOption item, ViewGroup parent) {
        View itemView = inflater.inflate(LayoutIds.view_share_option, null);

        ShareOptionViewHolder holder = new ShareOptionViewHolder(this);
        holder.iconView = (android.widget.ImageView)itemView.findViewById(ViewIds.option_image);
        holder.textView = (android.widget.TextView)itemView.findViewById(ViewIds.option_text);
        holder.redDotView = itemView.findViewById(ViewIds.option_red_dot);

        // The width is the screen width divided by the column count. For example, 1080 px over 4
        // columns gives 270 px, and integer division drops any remainder. columns must not be
        // zero.
        android.widget.AbsListView.LayoutParams lp = new android.widget.AbsListView.LayoutParams(screenWidth / columns, itemHeight);

        itemView.setLayoutParams(lp);
        itemView.setTag(holder);

        return itemView;
    }

    @Override
    public void bindView(View itemView, int position, ShareOption item) {
        ShareOptionViewHolder holder = (ShareOptionViewHolder)itemView.getTag();
        holder.iconView.setImageResource(item.getIconRes());
        holder.textView.setText(item.getTitle());
        // The dot's visibility is set again on each bind, so a recycled cell shows this option's
        // dot state.
        ViewUtils.setVisibilityIfChanged(holder.redDotView, item.hasRedDot() ? android.view.View.VISIBLE : android.view.View.GONE);

        // Only the icon is enabled or disabled, and it alone carries the click listener.
        holder.iconView.setEnabled(item.isEnabled());
        holder.iconView.setOnClickListener(new ShareOptionClickListener(this, holder, item));
    }
}
