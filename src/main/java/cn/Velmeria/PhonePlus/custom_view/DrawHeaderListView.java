/*
 * A ListView whose first header is an empty FrameLayout that a downward drag stretches taller
 * while the list sits at its top; when the finger lifts, the header animates back to its resting
 * height. onTouchEvent routes down, move and up events to onDown, onDrag and onUp. onDrag turns
 * the finger offset into a smaller header growth and queues it with setDrawHeightInner.
 * setDrawHeightImpl clamps each height and reports the stretch to the OnDrawDragListener.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.Velmeria.PhonePlus.Activity.R;

public class DrawHeaderListView extends ListView {

    private FrameLayout headerView;
    private OnDrawDragListener dragListener;
    OnDrawBackListener drawBackListener;
    Interpolator interpolator;

    /**
     * Resting header height in pixels; -1 means unset, and setDrawHeightImpl then adopts the
     * header's measured height on its first call.
     */
    private int drawHeight = -1;
    /**
     * Largest extra height in pixels a drag may add above drawHeight.
     */
    private int maxDrawLength = 10000;
    private boolean drawEnabled = true;

    private HeightAnimator heightAnimator;
    private AnimationEndListener animationListener = new DrawHeaderAnimationListener(this);

    private float downY, downX;
    private boolean dragging;
    private boolean touchStarted;
    private int touchSlop;
    int dragOffset;

    public DrawHeaderListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DrawHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawHeaderListView);
        drawHeight = a.getDimensionPixelOffset(R.styleable.DrawHeaderListView_draw_height, drawHeight);
        maxDrawLength = a.getDimensionPixelOffset(R.styleable.DrawHeaderListView_max_draw_length, 10000);
        int headerViewId = a.getResourceId(R.styleable.DrawHeaderListView_draw_header_layout, 0);
        a.recycle();
        headerView = new FrameLayout(context);
        headerView.setClickable(true);
        headerView.setLongClickable(true);
        headerView.setOnLongClickListener(new HeaderLongClickListener(this));
        addHeaderView(headerView);
        if (drawHeight >= 0) {
            applyDrawHeight(drawHeight, false);
        }

        // 2 is View.OVER_SCROLL_NEVER, so no overscroll glow is drawn over the stretching header.
        ViewCompat.setOverScrollMode(this, 2);

        if (headerViewId > 0) {
            View customView = inflate(context, headerViewId, null);
            setDrawHeaderView(customView);
        }
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDrawHeaderView(View v) {
        if (v != null) {
            // Each call adds another child that fills the header, but getDrawHeaderView returns
            // only the first.
            headerView.addView(v, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getDrawHeaderView() {
        return headerView.getChildCount() == 0 ? null : headerView.getChildAt(0);
    }

    public void setMaxDrawLength(int maxDrawLength) {
        if (maxDrawLength < 0)
            maxDrawLength = 0;
        this.maxDrawLength = maxDrawLength;
    }

    public int getMaxDrawLength() {
        // A negative value from the XML attribute is reported as 0; the setter already clamps its
        // own input.
        return maxDrawLength < 0 ? 0 : maxDrawLength;
    }

    public void setDrawHeight(int h) {
        applyDrawHeight(h, false);
    }

    public void applyDrawHeight(int h, boolean animate) {
        if (h < 0)
            h = 0;
        drawHeight = h;
        if (animate) {
            smoothSetDrawHeight(drawHeight);
        } else {
            ViewGroup.LayoutParams l = headerView.getLayoutParams();
            // Before the header has layout params, new AbsListView params are created so the
            // height still applies.
            if (l == null) {
                l = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, drawHeight);
            } else {
                l.height = drawHeight;
            }
            headerView.setLayoutParams(l);
        }
    }

    public int getDrawHeight() {
        return drawHeight;
    }

    public void setOnDrawBackListener(OnDrawBackListener listener) {
        this.drawBackListener = listener;
    }

    public void setOnDragListener(OnDrawDragListener listener) {
        this.dragListener = listener;
    }

    void setDrawHeightImpl(int h) {
        // Applies a height directly to the header, and does nothing while the header has no layout
        // params.
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) headerView.getLayoutParams();
        if (layoutParams != null) {
            if (drawHeight < 0) {
                drawHeight = headerView.getHeight();
                layoutParams.height = drawHeight;
            }
            // With drawHeight 100 and maxDrawLength 50, a requested 180 becomes 150 and a
            // requested 80 becomes 100, and the drag listener then gets 50 or 0.
            int maxDragHeight = drawHeight + maxDrawLength;
            if (h > maxDragHeight) {
                h = maxDragHeight;
            } else if (h < drawHeight) {
                h = drawHeight;
            }
            if (dragListener != null) {
                dragListener.onDrag(this, h - drawHeight);
            }
            // Layout params are reset only when the height changes, which avoids a relayout for a
            // repeated value.
            if (layoutParams.height != h) {
                layoutParams.height = h;
                headerView.setLayoutParams(layoutParams);
            }
        }
    }

    private void setDrawHeightInner(final int drawHeight) {
        // The height change runs on the next animation frame instead of inside the touch event.
        ViewCompat.postOnAnimation(this, new SetHeightRunnable(this, drawHeight));
    }

    public void setDrawable(boolean isDrawable) {
        this.drawEnabled = isDrawable;
    }

    public boolean getDrawable() {
        return this.drawEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the header is partly scrolled off the top or dragging is disabled, the list scrolls
        // normally; any leftover stretch is restored and the touch origin is reset so a later drag
        // starts fresh.
        if (headerView.getTop() < 0 || !drawEnabled) {
            if (headerView.getHeight() != drawHeight) {
                setDrawHeightInner(drawHeight);
            }
            downY = ev.getY();
            downX = ev.getX();
            touchStarted = false;
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            return onDown(ev);
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            return onUp(ev);
        case MotionEvent.ACTION_MOVE:
            return onDrag(ev);
        }

        downY = ev.getY();
        downX = ev.getX();
        touchStarted = false;
        return super.onTouchEvent(ev);
    }

    private boolean onDown(MotionEvent ev) {
        downY = ev.getY();
        downX = ev.getX();
        dragOffset = 0;
        touchStarted = true;
        // The list still gets the down event so its own tap and scroll tracking starts, and the
        // event is always consumed.
        super.onTouchEvent(ev);
        return true;
    }

    private boolean onDrag(MotionEvent ev) {

        // A move without a down seen here takes this event as the drag origin.
        if (!touchStarted) {
            downY = ev.getY();
            downX = ev.getX();
            dragOffset = 0;
            touchStarted = true;
        }

        float y = ev.getY();
        float x = ev.getX();
        float yDiff = y - downY;
        float xDiff = x - downX;
        // A mostly horizontal move resets the origin and is consumed, so neither the header nor
        // the list moves.
        if (Math.abs(yDiff) < Math.abs(xDiff)) {
            downY = ev.getY();
            downX = ev.getX();
            return true;
        }
        final int offset = (int) (y - downY);

        if (offset == 0) {
            dragging = false;
            dragOffset = 0;
            if (headerView.getHeight() != drawHeight) {
                setDrawHeightInner(drawHeight);
            }
        } else {

            if (offset > 0) {
                MotionEvent copy = MotionEvent.obtain(ev);
                copy.setAction(MotionEvent.ACTION_MOVE);
                // The list gets a move placed at the origin, or touchSlop plus one pixel below it
                // once the drag passes touchSlop, so it sees at most that fixed movement instead
                // of the whole finger travel.
                copy.setLocation(downX, downY + (yDiff > touchSlop ? (touchSlop + 1) : 0));
                super.onTouchEvent(copy);
                copy.recycle();
                dragging = true;

                // only a quarter of the finger movement stretches the header
                int newOffset = (int) (offset * 0.75f + 0.5f);
                // With an offset of 100, newOffset is 75 and dragOffset is 25, so the header is
                // asked for drawHeight plus 25.
                dragOffset = offset - newOffset;

                setDrawHeightInner(drawHeight + dragOffset);
            } else {
                // An upward move ends the stretch and lets the list scroll its rows.
                dragging = false;
                return super.onTouchEvent(ev);
            }
        }
        return true;
    }

    private boolean onUp(MotionEvent ev) {

        if (!dragging) {
            super.onTouchEvent(ev);
        } else {
            // After a stretch the list gets a cancel instead of an up, so the release does not
            // count as a tap on a row.
            MotionEvent copy = MotionEvent.obtain(ev);
            copy.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(copy);
            copy.recycle();
        }

        touchStarted = false;
        downY = ev.getY();
        downX = ev.getX();
        // Every release animates the header back to drawHeight; when it is already there, no
        // animation runs and animationListener is not called.
        smoothSetDrawHeight(drawHeight, animationListener);

        return true;
    }

    protected int getSmoothChangeDuration() {
        return 200;
    }

    protected int getSmoothChangeDurationLonger() {
        return 325;
    }

    protected final void smoothSetDrawHeight(int h) {
        animateToHeight(h, getSmoothChangeDuration());
    }

    protected final void smoothSetDrawHeight(int from, AnimationEndListener animationEndListener) {
        startHeightAnimation(from, getSmoothChangeDuration(), 0, animationEndListener);
    }

    private final void animateToHeight(final int h, final long duration) {
        startHeightAnimation(h, duration, 0, null);
    }

    private final void startHeightAnimation(final int targetHeight, long duration, long start,
            AnimationEndListener animationEndListener) {
        if (heightAnimator != null) {
            // Any earlier animator is cancelled first, even when no new one starts because the
            // header is already at the target.
            heightAnimator.cancel();
        }
        int from = headerView.getHeight();
        if (from != targetHeight) {
            if (interpolator == null) {
                interpolator = new DecelerateInterpolator();
            }
            heightAnimator = new HeightAnimator(this, from, targetHeight, duration, animationEndListener);
            if (start > 0) {
                postDelayed(heightAnimator, start);
            } else {
                post(heightAnimator);
            }
        }
    }
}
