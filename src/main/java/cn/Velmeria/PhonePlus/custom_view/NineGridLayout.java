/*
 * Arranges up to nine visible children in rows of square cells across the available width, with
 * gridMargin as the gap both between columns and between rows. onMeasure chooses how the children
 * split into rows, sizes the cells and records each child's row and column in its
 * GridLayoutParams. onLayout places children from those indices and their measured sizes, so it
 * depends on a measure pass having run first. Children marked GONE are left out of both passes,
 * although the nine-child cap counts them. Layout params of any other type are replaced with plain
 * GridLayoutParams.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import cn.Velmeria.PhonePlus.Activity.StyleableResources;

public class NineGridLayout extends ViewGroup {

    private int gridMargin;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableResources.NineGridLayout, defStyle, 0);
        // Spacing in pixels, used both between columns and between rows; defaults to 0.
        gridMargin = array.getDimensionPixelSize(StyleableResources.NineGridLayout_grid_margin, 0);
        array.recycle();
    }

    public final int getGridMargin() {
        return gridMargin;
    }

    public final void setGridMargin(int margin) {
        if (gridMargin != margin) {
            gridMargin = margin;
            requestLayout();
        }
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // Counts every child, including GONE ones, so at most nine can be attached.
        if (getChildCount() >= 9) throw new IllegalStateException("NineGridLayout can host only nine direct children");
        super.addView(child, index, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is taken as the width whatever the measure mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getPaddingTop() + getPaddingBottom();
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        // rows starts at -1 so it serves as the zero-based index of the current row, and after the
        // loop it equals the number of gaps between rows.
        int rows = -1;
        if (contentWidth > 0) {
            View[] children = getVisibleChildren();
            int count = children.length;
            int itemStartIndex = 0;
            int childCount;
            // Rows hold up to three square cells; four children are laid out as two rows of two.
            for (; count > 0; count -= childCount) {
                // Worked splits: 5 children give rows of 3 and 2, 7 give 3, 3 and 1, and 4 give 2
                // now and 2 on the next pass, where the count has dropped below 4.
                if (count < 4) {
                    childCount = count;
                } else if (count == 4) {
                    childCount = 2;
                } else {
                    childCount = 3;
                }
                // Cells share the row width minus the gaps between them; a row too narrow for its
                // gaps gets zero-width cells and a height spec of 0.
                int rowWidth = contentWidth - gridMargin * (childCount - 1);
                int childWidth;
                int remainder;
                int childSpec;
                if (rowWidth >= 0) {
                    // Example: content width 301, margin 10, three cells: row width 281, cell 93
                    // with remainder 2, so the columns get 93, 94 and 94.
                    childWidth = rowWidth / childCount;
                    remainder = rowWidth % childCount;
                    childSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
                } else {
                    childWidth = 0;
                    remainder = 0;
                    childSpec = 0;
                }
                // Each row adds only the base cell size to the height, so the extra pixel given to
                // a wider cell does not change the height.
                height += childWidth;
                rows++;
                int end = childCount + itemStartIndex;
                int column = 1;
                int i = itemStartIndex;
                while (i < end && i < children.length) {
                    // itemStartIndex advances in step with i, so this reads the current child.
                    View child = children[itemStartIndex];
                    int dimension;
                    // Leftover pixels of the row width go to the middle and/or last cell.
                    if ((remainder > 0) && (column == 2 && remainder == 2 || column == childCount)) dimension = childWidth + 1;
                    else dimension = childWidth;
                    int expectedSpec = MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY);
                    child.measure(expectedSpec, childSpec);
                    GridLayoutParams clp = (GridLayoutParams) child.getLayoutParams();
                    // leftPosition stores the zero-based row and topPosition the zero-based
                    // column, and onLayout reads them the same way.
                    clp.leftPosition = rows;
                    clp.topPosition = column - 1;
                    i++;
                    itemStartIndex++;
                    column++;
                }
            }
        }
        // With no visible children or no content width, rows is still -1 here and is reset so that
        // no margin is subtracted.
        if (rows < 0) rows = 0;
        height += rows * gridMargin;
        // Height is padding plus row heights plus one margin between each pair of rows; for
        // example, two rows of 93 with margin 10 and no padding give 196.
        setMeasuredDimension(width, chooseDimension(height, heightMeasureSpec));
    }

    /**
     * An exact size from the parent always wins; for AT_MOST and UNSPECIFIED the computed size is
     * returned unchanged.
     */
    protected static int chooseDimension(int dimension, int childSpec) {
        int mode = MeasureSpec.getMode(childSpec);
        int size = MeasureSpec.getSize(childSpec);
        switch (mode) {
        case MeasureSpec.EXACTLY:
            return size;
        default:
            return dimension;
        }
    }

    private View[] getVisibleChildren() {
        int count = getChildCount();
        View[] views = new View[count];
        int visibleCount = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // INVISIBLE children keep their cells; only GONE ones are dropped.
            if (child.getVisibility() != View.GONE) {
                views[visibleCount] = child;
                visibleCount++;
            }
        }
        View[] result = new View[visibleCount];
        if (result.length > 0) System.arraycopy(views, 0, result, 0, result.length);
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing is placed while this view has zero width or height.
        if ((r - l == 0) || (b - t == 0)) return;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int textGridSize = gridMargin;
        View[] visibleChildren = getVisibleChildren();
        int count = visibleChildren.length;
        int previousRight = 0;
        int previousRowBottom = 0;
        for (int i = 0; i < count; i++) {
            View child = visibleChildren[i];
            GridLayoutParams lp = getLayoutParamsOf(child);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int y;
            // The first row starts at the top padding; each later row starts one margin below the
            // bottom of the row before it.
            if (lp.leftPosition == 0) {
                y = 0 + paddingTop;
            } else {
                y = 0 + (textGridSize + previousRowBottom);
            }
            int x;
            // The first column starts at the left padding; each later cell starts one margin after
            // the right edge of the cell before it.
            if (lp.topPosition == 0) {
                x = 0 + paddingLeft;
            } else {
                x = previousRight + textGridSize + 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            previousRight = x + childWidth;
            // When the next child opens a new row, the bottom of the current row's last child
            // becomes the reference point for that new row.
            if (i + 1 < count) {
                GridLayoutParams nextParams = getLayoutParamsOf(visibleChildren[i + 1]);
                if (nextParams.topPosition == 0) {
                    previousRowBottom = y + childHeight;
                }
            }
        }
    }

    private final GridLayoutParams getLayoutParamsOf(View child) {
        return (GridLayoutParams) child.getLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
        // Rejecting other types makes ViewGroup convert them through generateLayoutParams.
        return p instanceof GridLayoutParams;
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return newLayoutParams();
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return newLayoutParams(attrs);
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {
        return newLayoutParams(p);
    }

    protected GridLayoutParams newLayoutParams() {
        return new GridLayoutParams();
    }

    public GridLayoutParams newLayoutParams(AttributeSet attrs) {
        // Both the XML attributes and any source params are ignored; every child gets a new
        // GridLayoutParams.
        return new GridLayoutParams();
    }

    protected GridLayoutParams newLayoutParams(android.view.ViewGroup.LayoutParams p) {
        return new GridLayoutParams();
    }

}
