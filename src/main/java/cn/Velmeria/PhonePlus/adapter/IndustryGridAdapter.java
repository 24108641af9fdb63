/*
 * Backs a sticky-header grid built from a map of section titles to string arrays. The constructor
 * flattens the map into entries tagged with their section index and keeps the titles in
 * sectionTitles under the same index. getHeaderId returns that index so the grid groups entries
 * under one header, and getHeaderView and getView bind their views from these two collections.
 * setSelectedPosition marks one cell for highlighting.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IndustryGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    public IndustryGridAdapter(Context context, Map<String, String[]> items) {
        this.context = context;
        // With a null map the adapter stays empty and getCount returns 0.
        if (items == null)
            return;

        List<IndustryEntry> list = entries;
        SparseArray<String> titles = sectionTitles;

        int sectionIndex = 0;
        for (Map.Entry<String, String[]> entry : items.entrySet()) {

            titles.put(sectionIndex, entry.getKey());

            String[] contents = entry.getValue();

            // At most five values per section are kept, and a sixth entry with text "more" stands
            // in for the rest. Example: 8 values give 5 entries plus "more", and exactly 5 give 5
            // entries with no "more". 0 values add no entries, so that section's header never
            // appears. Each value array must be non-null.
            for (int i = 0; i < contents.length; i++) {
                if (i == 5) {
                    list.add(new IndustryEntry(sectionIndex, "more"));
                    break;
                }
                list.add(new IndustryEntry(sectionIndex, contents[i]));
            }

            sectionIndex++;
        }
    }

    public String getSectionTitle(int position) {
        return sectionTitles.get(entries.get(position).section);
    }

    @Override
    public long getHeaderId(int position) {
        return entries.get(position).section;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        IndustryViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.view_industry_head, parent, false);
            viewHolder = new IndustryViewHolder(convertView, 0);
            // The header text view is widened to the full screen width when the header view is
            // first created.
            viewHolder.textView.getLayoutParams().width = DeviceUtil.getScreenWidth();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IndustryViewHolder) convertView.getTag();
        }
        viewHolder.setText(sectionTitles.get(getEntry(position).section));
        return convertView;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    public IndustryEntry getEntry(int position) {
        return entries.get(position);
    }

    public String getEntryText(int position) {
        return entries.get(position).text;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndustryEntry item = getEntry(position);

        int viewType = getItemViewType(position);
        IndustryViewHolder viewHolder;

        // A recycled view is reused only when its holder has the same type, since item and "more"
        // cells use different layouts.
        if (convertView == null || ((IndustryViewHolder) convertView.getTag()).viewType != viewType) {
            int layoutId;
            switch (viewType) {
                case 1:
                    layoutId = LayoutIds.view_industry_item;
                    break;
                case 2:
                    layoutId = LayoutIds.view_industry_more;
                    break;
                default:
                    throw new IllegalStateException("Unknown view type:" + viewType);
            }
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            viewHolder = new IndustryViewHolder(convertView, viewType);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IndustryViewHolder) convertView.getTag();
        }
        viewHolder.setText(item.text);
        // The initial selectedPosition of -1 matches no position, so nothing is highlighted until
        // setSelectedPosition is called.
        viewHolder.setHighlighted(this.selectedPosition == position);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must be 3 because getItemViewType returns 2 for "more", and view types have to be below
        // this count.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry whose text is exactly "more", including a real value with that text, becomes a
        // more cell.
        return "more".equals(entries.get(position).text) ? 2 : 1;
    }

    public void setSelectedPosition(int p) {
        // This does not notify; highlighting changes on the next getView of each cell.
        selectedPosition = p;
    }


    private Context context;

    private List<IndustryEntry> entries = new ArrayList<IndustryEntry>();

    private SparseArray<String> sectionTitles = new SparseArray<String>();

    /**
     * 当前选中的位置
     */
    private int selectedPosition = -1;

}
