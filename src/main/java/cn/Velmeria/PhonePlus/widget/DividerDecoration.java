/*
 * Draws horizontal dividers under RecyclerView rows. getItemOffsets reserves dividerHeight pixels
 * below each qualifying row. onDraw fills that same gap with an opaque light-gray rectangle that
 * spans the parent's width inside its padding. Both methods apply the same position test, so a
 * change to one must be mirrored in the other, or dividers will overlap content or leave blank
 * gaps.
 */
package cn.Velmeria.PhonePlus.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.ActivityDimens;
import cn.Velmeria.PhonePlus.PNApplication;

public class DividerDecoration extends RecyclerView.ItemDecoration {
	private final Paint dividerPaint = new Paint();
	private int dividerHeight;

	private boolean drawTopDivider;
	private boolean drawLastDivider;

	public DividerDecoration() {
		// Reads the divider size through the application context, so that context must be
		// available before this constructor runs.
		this(PNApplication.getAppContext().getResources().getDimensionPixelOffset(ActivityDimens.divider_size));
	}

	public DividerDecoration(int dividerHeight) {
		dividerPaint.setColor(0xffd9d9d9);
		this.dividerHeight = dividerHeight;
	}

	public void setDrawLastDivider(boolean drawLastDivider) {
		this.drawLastDivider = drawLastDivider;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
		// With 3 items and drawLastDivider false, positions 0 and 1 get a bottom offset and
		// position 2 gets none.
		if ((position == 0)
				|| (position > 0 && position < state.getItemCount() - 1)
				|| (position == state.getItemCount() - 1 && drawLastDivider)) {
			outRect.bottom = dividerHeight;
		}
		if (position == 0 && drawTopDivider) {
			outRect.top = dividerHeight;
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		final int height = dividerHeight;
		final int count = parent.getChildCount();

		for (int i = 0; i < count; i++) {
			final View child = parent.getChildAt(i);

			final int bottom = child.getBottom();

			final int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
			final int left = parent.getPaddingLeft();
			final int right = parent.getWidth() - parent.getPaddingRight();
			final Paint paint = dividerPaint;

			if (position == 0) {
				if (drawTopDivider) {
					c.drawRect(left, child.getTop() + height, right, child.getTop(), paint);
				}
				c.drawRect(left, bottom, right, bottom + height, paint);
			} else if ((position > 0 && position < state.getItemCount() - 1)
					|| (position == state.getItemCount() - 1 && drawLastDivider)) {
				c.drawRect(left, bottom, right, bottom + height, paint);
			}
		}
	}
}
