/*
 * Draws a thin grey divider under RecyclerView rows, but skips rows whose ItemViewHolder wraps a
 * ContactItem. getItemOffsets reserves dividerSize pixels under every other row, and onDraw paints
 * a rectangle into exactly that gap. Both methods use the same isHeaderView test, so a reserved
 * gap and a drawn divider always line up. Sizes are read from resources once, when the class
 * loads.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.ActivityDimens;
import cn.Velmeria.PhonePlus.Activity.friends.adapter.ContactItem;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.widget.ItemViewHolder;

class ContactDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Filled by the static block through PNApplication's context, so that context must exist
     * before this class is first used.
     */
    private static final int dividerSize;
    private static final int itemMargin;

    static {
        final Context appContext = PNApplication.getAppContext();
        final Resources resources = appContext.getResources();
        dividerSize = resources.getDimensionPixelOffset(ActivityDimens.divider_size);
        itemMargin = resources.getDimensionPixelOffset(ActivityDimens.contact_item_margin);
    }

    private final Paint dividerPaint;

    public ContactDividerDecoration() {
        super();
        dividerPaint = new Paint();
        dividerPaint.setColor(0xffd9d9d9);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge gets an offset, and that offset is the space onDraw paints into.
        outRect.set(0, 0, 0, isHeaderView(parent, view) ? 0 : dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            final int bottom = child.getBottom();

            if (!isHeaderView(parent, child)) {
                // The divider runs from itemMargin pixels in from the left to the child's right
                // edge, in the band reserved below the child.
                c.drawRect(itemMargin, bottom,
                        child.getRight(),
                        bottom + dividerSize, dividerPaint);
            }
        }
    }

    /**
     * Returns true only for an ItemViewHolder whose item is a ContactItem. Any other holder type
     * returns false and so gets a divider.
     */
    private static boolean isHeaderView(RecyclerView parent, View view) {
        final RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);

        if (!(viewHolder instanceof ItemViewHolder))
            return false;

        return ((ItemViewHolder) viewHolder).getItem() instanceof ContactItem;
    }
}
