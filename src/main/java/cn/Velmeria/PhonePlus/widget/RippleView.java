/*
 * Centres one child in a square maxRadius wide and draws behind it a white disc of that size.
 * Translucent rings spread from the disc to the view edge, fading as they grow. startRipples
 * schedules staggered ripples, and onDraw times them lazily, repeats each cycle, removes disabled
 * ones once finished and keeps invalidating while running or while ripples remain. pruneRipples
 * winds them down.
 */
package cn.Velmeria.PhonePlus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class RippleView extends ViewGroup {
    private static final Interpolator DEFAULT_INTERPOLATOR = new DecelerateInterpolator();

    private final Paint paint = new Paint();
    private final RectF rect = new RectF();
    private final ArrayList<Ripple> ripples = new ArrayList<>(6);

    private Interpolator interpolator = DEFAULT_INTERPOLATOR;
    private float maxRadius;

    private boolean running;
    private long duration;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        maxRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 112, context.getResources().getDisplayMetrics());

        final Paint paint = this.paint;
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);

        setWillNotDraw(false);
    }

    public void setTimeInterpolator(Interpolator interpolator) {
        this.interpolator = (interpolator == null) ? DEFAULT_INTERPOLATOR : interpolator;
    }

    /**
     * Stops any current run first. Ripple i is delayed by duration*i/count ms, so count 3 and
     * duration 1500 give delays 0, 500 and 1000.
     */
    public void startRipples(int count, int duration) {
        if (count <= 0 || duration <= 0) {
            throw new IllegalStateException("count 和 duration 必需大于0.");
        }
        pruneRipples();

        final ArrayList<Ripple> list = ripples;
        for (int i = 0; i < count; i++) {
            final Ripple ripple = new Ripple();
            ripple.delay = (int) ((float) (duration * i) / count);
            list.add(ripple);
        }

        this.duration = duration;
        running = true;
        invalidate();
    }

    /**
     * Acts only while running. Ripples not yet started or already past their end are dropped;
     * those mid-cycle are disabled, so they finish the cycle and onDraw removes them.
     */
    public void pruneRipples() {
        if (running) {
            final long now = SystemClock.uptimeMillis();
            final ArrayList<Ripple> list = ripples;
            for (int i = list.size() - 1; i >= 0; i--) {
                final Ripple ripple = list.get(i);
                if (ripple.startMillis == 0 || now < ripple.startMillis || now > ripple.endMillis) {
                    list.remove(i);
                } else {
                    ripple.enabled = false;
                }
            }
            running = false;
            invalidate();
        }
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        if (getChildCount() > 0) {
            throw new IllegalStateException("RippleView can host only one direct child");
        }
        super.addView(child, index, params);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return false;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return generateDefaultLayoutParams();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both axes resolve from the width-derived size, which is at least maxRadius.
        final int d = Math.max(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) maxRadius);
        setMeasuredDimension(resolveSize(d, widthMeasureSpec), resolveSize(d, heightMeasureSpec));

        final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (maxRadius + 0.5f), MeasureSpec.EXACTLY);
        final int childHeightMeasureSpec = childWidthMeasureSpec;
        final int children = getChildCount();
        for (int i = 0; i < children; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            final View child = getChildAt(0);
            if (child.getVisibility() == GONE) {
                return;
            }

            final int w = child.getMeasuredWidth();
            final int h = child.getMeasuredHeight();

            final int left = (r - l - w) / 2;
            final int top = (b - t - h) / 2;
            child.layout(left, top, left + w, top + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int w = getWidth();
        final float maxRadius = this.maxRadius;
        // The gap between disc and view edge that the rings sweep through; width 300 with
        // maxRadius 224 gives 38. Without a gap, nothing is drawn and no further frames are
        // requested.
        final float strokeWidth = (w - maxRadius) / 2;
        if (strokeWidth <= 0) {
            return;
        }

        final int saveCount = canvas.save();
        final long now = SystemClock.uptimeMillis();
        final Paint paint = this.paint;
        final ArrayList<Ripple> list = ripples;
        final RectF rect = this.rect;
        final boolean running = this.running;
        for (int i = list.size() - 1; i >= 0; i--) {
            final Ripple ripple = list.get(i);
            if (!ripple.enabled && now > ripple.endMillis) {
                list.remove(i);
                continue;
            }
            // The start time is fixed on the first frame that sees the ripple, and a delayed
            // ripple skips that frame.
            if (ripple.startMillis == 0) {
                ripple.startMillis = now + ripple.delay;
                ripple.endMillis = ripple.startMillis + duration;
                if (ripple.delay > 0) {
                    continue;
                }
            }
            float t;
            if (now > ripple.startMillis) {
                t = (float) (now - ripple.startMillis) / duration;
            } else {
                t = 0;
            }
            // An enabled ripple restarts its cycle from now; a disabled one waits until its end
            // passes and it is removed.
            if (t >= 1) {
                if (ripple.enabled) {
                    ripple.startMillis = now;
                    ripple.endMillis = now + duration;
                }
                continue;
            }

            // Inverting the eased time moves rings outward while they fade. With t 0.5,
            // DecelerateInterpolator gives 0.75, so the ring gets inset 0.25*38 = 9.5 and alpha
            // 25.
            t = interpolator.getInterpolation(t);
            t = 1.0f - t;
            final float inset = strokeWidth * t;

            paint.setAlpha((int) (102 * t));
            rect.set(inset, inset, w - inset, w - inset);
            canvas.drawOval(rect, paint);
        }
        // The disc is painted last at full alpha, over the rings.
        rect.set(strokeWidth, strokeWidth, strokeWidth + maxRadius, strokeWidth + maxRadius);
        paint.setAlpha(0xFF);
        canvas.drawOval(rect, paint);
        canvas.restoreToCount(saveCount);

        // Uses the running value read before the loop.
        if (running || !list.isEmpty()) {
            invalidate();
        }
    }
}
