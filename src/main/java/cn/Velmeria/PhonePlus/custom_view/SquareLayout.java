/*
 * A RelativeLayout whose height always equals its width. It does this by measuring itself and its
 * children with an exact spec built from its own measured width, whatever height its parent
 * offers.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 创建一个宽高相等的View
 * */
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
		//调用getDefaultSize获得宽或者高
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);		
		
		//千万不要使用getWidth()
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		
		//以宽度作为宽和高的测量规格
		int size = width;
		width = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		
		// Passing the same EXACTLY spec for both dimensions makes RelativeLayout measure its
		// children and set a square size; for example, a 300 px width with a 500 px height offer
		// gives 300 x 300.
		super.onMeasure(width, width);
	}
}
