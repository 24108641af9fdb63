/*
 * Draws grey dividers under the rows of the task list. getItemOffsets reserves dividerHeight below
 * every item but the last, and onDrawOver paints into that space. The inset of each line depends
 * on the row types that getItemType derives from each child's item holder.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.Velmeria.PhonePlus.widget.ItemHolder;
import cn.Velmeria.PhonePlus.widget.ItemViewHolder;

class GroupDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * One Paint is reused for every line; the constructor sets it to opaque light grey.
     */
    private final Paint paint = new Paint();
    private final int dividerHeight;
    private final int leftInset;

    public GroupDividerDecoration(int dividerHeight, int leftInset) {
        this.paint.setColor(0xFFd9d9d9);
        this.dividerHeight = dividerHeight;
        this.leftInset = leftInset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Uses the adapter position from the layout params, not the child's index among the
        // visible views.
        final int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();
        // Every item except the one at state.getItemCount() - 1 gets dividerHeight of space below it; that
        // one gets none.
        if (position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Each line starts at the child's bottom edge, inside the space getItemOffsets
            // reserved.
            final int top = child.getBottom();
            // Rows of type -1 get no line here, although they still receive offset space.
            switch (getItemType(parent, child)) {
            case 0: {
                int inset = leftInset;
                int nextIndex = i + 1;
                // A task or app row directly above a group header gets a full-width line. For
                // example, with leftInset 48 that line starts at x 0 instead of 48; the next child
                // is only checked when it is on screen.
                if (nextIndex < childCount && getItemType(parent, parent.getChildAt(nextIndex)) == 1) {
                    inset = 0;
                }
                canvas.drawRect(inset, top, child.getRight(), top + this.dividerHeight, this.paint);
                break;
            }
            case 1: {
                // Group headers always draw a line from the left edge.
                canvas.drawRect(0, top, child.getRight(), top + this.dividerHeight, this.paint);
                break;
            }
            }
        }
    }

    /**
     * Returns 1 for group headers and 0 for task or app rows. It returns -1 for any other item,
     * and for holders that are not ItemViewHolder.
     */
    private static int getItemType(RecyclerView parent, View view) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder instanceof ItemViewHolder) {
            ItemHolder item = ((ItemViewHolder) holder).getItem();
            if (item instanceof TaskGroupViewHolder) {
                return 1;
            } else if (item instanceof TaskItemViewHolder || item instanceof AppTaskViewHolder) {
                return 0;
            }
        }
        return -1;
    }
}
