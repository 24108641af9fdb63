package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StyleableResources;

/**
 * A row of page pointers, centred: pointerCount copies of pointerDrawable, pointerSpacing apart;
 * the one at currentPosition is drawn in its selected state.
 */
public class PointerView extends View {

    private static final int[] SELECTED_STATE = {android.R.attr.state_selected};
    private static final int[] NORMAL_STATE = {};

    private Drawable pointerDrawable;
    private int pointerSpacing;
    private int pointerCount;
    private int currentPosition;

    public PointerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.PointerView);
        pointerDrawable = a.getDrawable(StyleableResources.PointerView_pointerDrawable);
        pointerSpacing = a.getDimensionPixelSize(StyleableResources.PointerView_pointerSpacing, 0);
        pointerCount = a.getInt(StyleableResources.PointerView_pointerCount, 0);
        currentPosition = a.getInt(StyleableResources.PointerView_currentPosition, 0);
        a.recycle();
    }

    public void setPointerCount(int count) {
        pointerCount = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (pointerDrawable != null && pointerCount > 0) {
            width += pointerCount * pointerDrawable.getIntrinsicWidth() + (pointerCount - 1) * pointerSpacing;
            height += pointerDrawable.getIntrinsicHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pointerDrawable == null || pointerCount <= 0) {
            return;
        }
        int w = pointerDrawable.getIntrinsicWidth();
        int h = pointerDrawable.getIntrinsicHeight();
        int total = pointerCount * w + (pointerCount - 1) * pointerSpacing;
        int left = (getWidth() - total) / 2;
        int top = (getHeight() - h) / 2;
        for (int i = 0; i < pointerCount; i++) {
            pointerDrawable.setState(i == currentPosition ? SELECTED_STATE : NORMAL_STATE);
            pointerDrawable.setBounds(left, top, left + w, top + h);
            pointerDrawable.draw(canvas);
            left += w + pointerSpacing;
        }
    }
}
