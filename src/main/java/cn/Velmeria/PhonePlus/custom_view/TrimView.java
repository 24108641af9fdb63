/*
 * Paints a solid colour over the whole view except an oval or rounded-rectangle window inside the
 * padding. It does this with one even-odd path made of the window plus the full view rectangle.
 * Shape, radius and colour come from the TrimView style attributes. The path is rebuilt when size,
 * padding, shape or radius change, and a colour change only redraws. Backgrounds are never set, so
 * the trim path is all the view draws.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.AttrRes;
import cn.Velmeria.PhonePlus.Activity.StyleableResources;

public class TrimView extends View {
	private final Paint	paint = new Paint();
	private RectF bounds = new RectF();
	private final Path	path = new Path();
	private boolean oval;
	private float radius;

	public TrimView(final Context context) {
		this(context, null);
	}
	public TrimView(final Context context, final AttributeSet attrs) {
		this(context, attrs, AttrRes.trimViewStyle);
	}
	public TrimView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray ta = context.obtainStyledAttributes(attrs, StyleableResources.TrimView, defStyle, 0);
		oval = ta.getBoolean(StyleableResources.TrimView_oval, false);
		// The radius is read as a whole-pixel offset and stored as a float.
		radius = ta.getDimensionPixelOffset(StyleableResources.TrimView_trimRadius, 0);
		paint.setColor(ta.getColor(StyleableResources.TrimView_trimColor, 0));
		ta.recycle();
		// Even-odd fill leaves the area covered by both the window and the full rectangle
		// unpainted, which cuts the window out.
		path.setFillType(Path.FillType.EVEN_ODD);
		paint.setAntiAlias(true);
		// Calls super directly because this class's own setBackgroundDrawable ignores every
		// background.
		super.setBackgroundDrawable(null);
	}
	public void setOval(final boolean oval) {
		if (this.oval != oval) {
			this.oval = oval;
			updatePath();
		}
	}
	public float getRadius() {
		return radius;
	}
	public void setRadius(final float radius) {
		if (this.radius != radius) {
			this.radius = radius;
			updatePath();
		}
	}
	public void setTrimColor(final int color) {
		if (paint.getColor() != color) {
			paint.setColor(color);
			invalidate();
		}
	}
	/**
	 * Ignores any background so that only the trim is drawn.
	 */
	@Override
	public void setBackgroundDrawable(final Drawable background) {
	}
	@Override
	public void setPadding(final int left, final int top, final int right, final int bottom) {
		// Compares before calling super, since afterwards the getters already return the new
		// values.
		boolean changed = (left != getPaddingLeft() || top != getPaddingTop() || right != getPaddingRight() || bottom != getPaddingBottom());
		super.setPadding(left, top, right, bottom);
		if (changed) {
			updatePath();
		}
	}
	@TargetApi(17)
	@Override
	public void setPaddingRelative(final int start, final int top, final int end, final int bottom) {
		// Same check for relative padding, compared against start and end before super applies
		// them.
		boolean changed = (start != getPaddingStart() || top != getPaddingTop() || end != getPaddingEnd() || bottom != getPaddingBottom());
		super.setPaddingRelative(start, top, end, bottom);
		if (changed) {
			updatePath();
		}
	}
	@Override
	protected void onSizeChanged(final int w, final int h, final int ow, final int oh) {
		super.onSizeChanged(w, h, ow, oh);
		updatePath();
	}
	/**
	 * Builds the window from the padded bounds and then adds the full view rectangle, e.g. 100x60
	 * with padding 10 leaves window 10,10 to 90,50 unfilled and paints everything else. Before the
	 * first size change the width and height are zero, so the path covers nothing.
	 */
	private void updatePath() {
		final Path path = this.path;
		path.reset();
		final int w = getWidth();
		final int h = getHeight();
		final int left = getPaddingLeft();
		final int top = getPaddingTop();
		final int right = w - getPaddingRight();
		final int bottom = h - getPaddingBottom();
		final RectF bounds = this.bounds;
		bounds.set(left, top, right, bottom);
		if (oval) {
			path.addOval(bounds, Path.Direction.CW);
		} else {
			path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		}
		path.addRect(0, 0, w, h, Path.Direction.CW);
		invalidate();
	}
	@Override
	protected void onDraw(final Canvas canvas) {
		// Draws only the prepared path; nothing else is painted.
		canvas.drawPath(path, paint);
	}

}
