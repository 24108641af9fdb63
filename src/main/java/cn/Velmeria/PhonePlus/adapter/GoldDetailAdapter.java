/*
 * Shows a flat list of month headers and gold detail rows built from GoldMonth objects. buildItems
 * flattens the months into ListItem objects whose viewType (0 header, 1 detail) drives both
 * getItemViewType and onCreateViewHolder. onBindViewHolder then casts each item back to HeaderItem
 * or GoldDetailItem according to the holder class. updateItems rebuilds the whole list and
 * notifies, so callers pass the complete data each time.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tinkling.support.widget.Adapter;
import com.tinkling.support.widget.ViewHolder;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringIds;
import cn.Velmeria.PhonePlus.model.GoldDetail;
import cn.Velmeria.PhonePlus.model.GoldMonth;

import java.util.ArrayList;
import java.util.List;

public class GoldDetailAdapter extends Adapter<ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Flattened rows in display order; each viewType must be 0 or 1 to match onCreateViewHolder.
     */
    private List<ListItem> items;

    public GoldDetailAdapter(Context context, List<GoldMonth> goldDetails) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = buildItems(goldDetails);
    }

    @Override
    public Object getItem(int i) {
        return getListItem(i);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public ListItem getListItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void updateItems(List<GoldMonth> goldDetails) {
        items = buildItems(goldDetails);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        switch (viewType) {
            case 0:
                return new HeaderItemViewHolder(this, inflater.inflate(LayoutIds.view_gold_detail_header, viewGroup, false));
            case 1:
                return new DetailItemViewHolder(this, inflater.inflate(LayoutIds.view_gold_detail_item, viewGroup, false));

        }
        // Only the two types produced by buildItems are handled; any other value means a ListItem
        // with an unknown viewType.
        throw new IllegalStateException("View type:" + viewType + " not found.");
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ListItem item = getListItem(position);

        // The holder class was chosen from this same item's viewType, so the casts to HeaderItem
        // and GoldDetailItem line up.
        if (viewHolder instanceof HeaderItemViewHolder) {
            ((HeaderItemViewHolder) viewHolder).titleView.setText(((HeaderItem) item).title);
        } else if (viewHolder instanceof DetailItemViewHolder) {
            GoldDetailItem detailItem = (GoldDetailItem) item;
            String goldType = detailItem.detail.getFrom();
            DetailItemViewHolder detailViewHolder = (DetailItemViewHolder) viewHolder;
            detailViewHolder.descView.setText(detailItem.detail.getDesc());
            int cost = detailItem.detail.getCost();
            if ("duration".equals(goldType)) {
                // This is floor division: 150 gives 2, while -90 gives -1 and then drops to -2
                // because the remainder -30 is negative. Math.abs supplies the plural quantity, so
                // -2 picks the same plural form as 2.
                int minutesCost = cost / 60;
                if (cost % 60 < 0)
                    minutesCost--;
                detailViewHolder.costView.setText(context.getResources().getQuantityString(StringIds.d_fen_zhong, Math.abs(minutesCost), minutesCost));
            } else
                detailViewHolder.costView.setText(String.valueOf(cost));

            detailViewHolder.timeView.setText(detailItem.detail.getTime());

            // Only "diamond" and "coin" get icons; any other type clears the image so a recycled
            // holder does not keep the previous row's icon.
            if ("diamond".equals(goldType))
                detailViewHolder.detailIcon.setImageResource(DrawableResources.diamond_detail_icon);
            else if ("coin".equals(goldType))
                detailViewHolder.detailIcon.setImageResource(DrawableResources.gold_detail_icon);
            else
                detailViewHolder.detailIcon.setImageDrawable(null);

        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items != null ? items.get(position).viewType : super.getItemViewType(position);
    }

    /**
     * A header is added only if no header with the same title already exists anywhere in the list.
     * Example: months A, B, A give header A and A's rows, then header B and B's rows, then the
     * second A's rows with no new header, so they follow B's rows. A month with null or empty data
     * still gets its header.
     */
    private List<ListItem> buildItems(List<GoldMonth> rawItems) {
        List<ListItem> items = new ArrayList<ListItem>();

        int count = rawItems == null ? 0 : rawItems.size();
        for (int i = 0; i < count; i++) {
            if (items.size() > 0) {
                boolean existHeader = false;
                for (ListItem item : items) {
                    if (item instanceof HeaderItem) {
                        if (rawItems.get(i).getTitle().equals(((HeaderItem) item).title)) {
                            existHeader = true;
                            break;
                        }
                    }

                }
                if (!existHeader)
                    items.add(new HeaderItem(this, rawItems.get(i).getTitle()));

            } else {
                items.add(new HeaderItem(this, rawItems.get(i).getTitle()));
            }
            List<GoldDetail> details = rawItems.get(i).getData();
            if (details != null && details.size() > 0) {
                for (GoldDetail detail : details)
                    items.add(new GoldDetailItem(this, detail));
            }
        }
        return items;
    }
}
