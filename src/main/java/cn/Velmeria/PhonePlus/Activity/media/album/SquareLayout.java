/*
 * RelativeLayout that lays out its children in a square whose side is its measured width.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the size the parent's specs offer, falling back to 0 when a spec is unspecified.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		int childWidthSize = getMeasuredWidth();
		int childHeightSize = getMeasuredHeight();
		// height follows width to keep the layout square
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
				MeasureSpec.EXACTLY);
		// Example: a measured width of 300 px gives an exact 300 by 300 measure to the layout and
		// its children.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
