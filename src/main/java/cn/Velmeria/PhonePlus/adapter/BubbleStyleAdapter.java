/*
 * Lists bubble style drawables, each drawn as a row background, with a check icon on the one
 * selected position. The holder stored in the view tag lets recycled rows skip the view lookups.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;

public class BubbleStyleAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Integer> styles;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so no icon shows until a position is set.
     */
    private int selectedPosition = -1;// 选中的位置

    public BubbleStyleAdapter(Context context, ArrayList<Integer> styles) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.styles = styles;
    }

    /**
     * Does not refresh views itself; the caller must notify the adapter before visible rows
     * change.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return styles.size();
    }

    @Override
    public Object getItem(int position) {
        return styles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BubbleStyleHolder holder;
        if (convertView == null) {
            holder = new BubbleStyleHolder();
            // Inflating with a null parent drops the layout params of the XML root.
            convertView = inflater.inflate(LayoutIds.view_mine_bubble_style_item, null);
            holder.selectImg = (ImageView) convertView.findViewById(ViewIds.message_bubble_style_select_img);
            holder.selectedIcon = (ImageView) convertView.findViewById(ViewIds.message_bubble_style_selected_icon);
            convertView.setTag(holder);
        } else {
            holder = (BubbleStyleHolder) convertView.getTag();
        }

        // Resets to GONE first because a recycled view may still show the icon from its previous
        // position.
        holder.selectedIcon.setVisibility(View.GONE);
        if (position == selectedPosition) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }

        // Each element of styles is a drawable resource id.
        holder.selectImg.setBackgroundResource(styles.get(position));

        return convertView;
    }

}
