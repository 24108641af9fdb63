package cn.Velmeria.PhonePlus.custom_view.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.Velmeria.PhonePlus.Activity.ViewIds;

/**
 * A ListView whose rows are grouped by the header ids of a StickyHeaderAdapter. The first row of
 * each section shows its header above it, and the header of the first visible row stays pinned at
 * the top, pushed up by the next section's header as that one arrives.
 */
public class StickyListHeadersListView extends ListView {

    private StickyHeaderAdapter headerAdapter;
    private View stickyHeader;
    private int stickyHeaderHeight;

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof StickyHeaderAdapter) {
            headerAdapter = (StickyHeaderAdapter) adapter;
            stickyHeader = null;
            adapter = new SectionAdapter(adapter);
        } else {
            headerAdapter = null;
        }
        super.setAdapter(adapter);
    }

    /**
     * The height of the pinned header, 0 before one is shown.
     */
    public int getHeaderHeight() {
        return stickyHeader == null ? 0 : stickyHeaderHeight;
    }

    final boolean isSectionStart(int position) {
        return position == 0 || headerAdapter.getHeaderId(position) != headerAdapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerAdapter == null || getChildCount() == 0) {
            return;
        }
        int count = getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        int firstChild = 0;
        // With list header views in sight, the pinned header waits for the first row.
        if (first < 0) {
            firstChild = -first;
            first = 0;
            if (firstChild >= getChildCount() || getChildAt(firstChild).getTop() > getPaddingTop()) {
                return;
            }
        }
        if (first >= count) {
            return;
        }
        stickyHeader = headerAdapter.getHeaderView(first, stickyHeader, this);
        if (stickyHeader.getLayoutParams() == null) {
            stickyHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        stickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        stickyHeaderHeight = stickyHeader.getMeasuredHeight();
        stickyHeader.layout(0, 0, width, stickyHeaderHeight);

        int top = getPaddingTop();
        // The next section's row pushes the pinned header up.
        int next = firstChild + 1;
        if (next < getChildCount() && first + 1 < count && isSectionStart(first + 1)) {
            int nextTop = getChildAt(next).getTop();
            if (nextTop < top + stickyHeaderHeight) {
                top = nextTop - stickyHeaderHeight;
            }
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), top);
        stickyHeader.draw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * Puts the adapter's row view in a vertical layout, under its section header when the row
     * starts a section.
     */
    private final class SectionAdapter implements ListAdapter {
        private final ListAdapter adapter;

        SectionAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout wrapper;
            View oldHeader = null;
            View oldItem = null;
            if (convertView instanceof LinearLayout && convertView.getTag() == SectionAdapter.class) {
                wrapper = (LinearLayout) convertView;
                if (wrapper.getChildCount() == 2) {
                    oldHeader = wrapper.getChildAt(0);
                    oldItem = wrapper.getChildAt(1);
                } else {
                    oldHeader = (View) wrapper.getTag(ViewIds.header);
                    oldItem = wrapper.getChildAt(0);
                }
                wrapper.removeAllViews();
            } else {
                wrapper = new LinearLayout(parent.getContext());
                wrapper.setOrientation(LinearLayout.VERTICAL);
                wrapper.setTag(SectionAdapter.class);
            }
            if (isSectionStart(position)) {
                View header = headerAdapter.getHeaderView(position, oldHeader, wrapper);
                wrapper.addView(header);
                wrapper.setTag(ViewIds.header, header);
            } else {
                wrapper.setTag(ViewIds.header, oldHeader);
            }
            View item = adapter.getView(position, oldItem, wrapper);
            wrapper.addView(item);
            return wrapper;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
