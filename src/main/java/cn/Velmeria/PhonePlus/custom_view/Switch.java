/*
 * A two-state toggle that draws its own track and thumb beside the button text. The track sits at
 * the right edge, because the layout is always treated as left-to-right. onMeasure derives the
 * thumb sizes, insets and travel from the on-thumb, off-thumb and track drawables. onLayout fixes
 * the track rectangle and puts the thumb at the end for the current state, and onDraw paints both.
 * Touch handling moves thumbPosition while the finger drags. On release a short tap posts a click,
 * a thumb left between the ends goes to animateToState on the attach-state listener, and otherwise
 * the nearer state is applied at once. While checkLocked is set, setChecked changes nothing.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;

import cn.Velmeria.PhonePlus.Activity.AttrRes;
import cn.Velmeria.PhonePlus.Activity.StyleableResources;

public class Switch extends CompoundButton {
    /**
     * Extra drawable state that onCreateDrawableState merges in whenever the switch is checked, so
     * selector drawables can pick checked images.
     */
    private static final int[] checkedStateSet = {
            android.R.attr.state_checked
    };
    /**
     * Touch modes: NONE ignores moves, DOWN waits for movement beyond the touch slop, and DRAGGING
     * moves the thumb with the finger.
     */
    private static final int        TOUCH_MODE_NONE = 0;
    private static final int        TOUCH_MODE_DOWN = 1;
    private static final int        TOUCH_MODE_DRAGGING = 2;
    /**
     * Thumb used for idle drawing; onDraw resets it to defaultThumbDrawable each time it draws the
     * idle thumb.
     */
    private Drawable                thumbDrawable;
    private Drawable                defaultThumbDrawable;
    private Drawable                trackDrawable;
    /**
     * Current thumb side length in pixels, used as both width and height of the thumb bounds in
     * onDraw; interpolated from thumbPosition during a drag.
     */
    int thumbWidth;
    /**
     * Intrinsic widths of the on and off thumb drawables, read in onMeasure; thumbOnWidth mirrors
     * onThumbWidth for the scroll-range calculation.
     */
    private int                     onThumbWidth;
    private int                     thumbOnWidth;
    private int                     offThumbWidth;
    /**
     * Vertical centring margin for the off thumb: half of how much the track height exceeds the
     * off-thumb width, never negative; also the lower clamp for dragging.
     */
    int offInset;
    /**
     * Same margin for the on thumb; it also sets the unchecked resting position and shifts the
     * check threshold.
     */
    private int                     onInset;
    private int                     switchMinWidth;
    private int                     switchPadding;
    private int                     trackTop;
    private int                     trackLeft;
    private int                     trackRight;
    private int                     trackBottom;
    private int                     switchHeight;
    private int                     trackWidth;
    /**
     * Horizontal distance the thumb can move: track width minus on-thumb width minus both insets.
     */
    int thumbTravel;
    /**
     * Thumb offset in pixels from the inner left edge of the track; a drag clamps it between
     * offInset and getThumbScrollRange.
     */
    float thumbPosition;
    /**
     * Alpha of the on-thumb layer drawn over the off-thumb during a drag or lock; setChecked sets
     * it to 255 when checked and to 0 otherwise.
     */
    int thumbAlpha;
    /**
     * Read only for accessibility text; a null layout adds nothing to the event.
     */
    private Layout                  onTextLayout;
    private Layout                  offTextLayout;
    private int touchMode;
    private int                     touchSlop;
    private float                   downX;
    private float                   downY;
    private float                   lastTouchX;
    private float                   lastTouchY;
    /**
     * Longest touch, in ms, that still counts as a tap: the pressed-state duration plus the tap
     * timeout.
     */
    private int                     pressTapTimeout;
    private int                     minFlingVelocity;
    private TextPaint               textPaint;
    /**
     * Scratch rectangle reused for every drawable padding lookup, so drawing allocates nothing;
     * each getPadding call overwrites it.
     */
    private final Rect              paddingRect = new Rect();
    private Drawable                thumbOnDrawable;
    private Drawable                thumbOffDrawable;
    /**
     * While true, setChecked does nothing and onDraw draws the layered dragging thumb;
     * handleDragRelease clears it.
     */
    boolean checkLocked = false;
    private int                     thumbCenterDelta;
    /**
     * Receives every touch event; handleDragRelease reads it to detect a fling.
     */
    private @SuppressLint("Recycle") VelocityTracker velocityTracker = VelocityTracker.obtain();
    /**
     * Registered as the attach-state listener in the constructor, and also asked on ACTION_UP to
     * animate a thumb released between the ends.
     */
    private SwitchThumbAnimator     attachStateListener;
    /**
     * Created on the first tap and reused afterwards; posting it lets the click run after the
     * touch event returns.
     */
    private SwitchClickRunnable pendingPress;
    public Switch(Context context) {
        this(context, null);
    }

    /**
     * Uses the theme's Tinkling_SwitchStyle attribute as the default style.
     */
    public Switch(Context context, AttributeSet attrs) {
        this(context, attrs, AttrRes.Tinkling_SwitchStyle);
    }

    /**
     * Reads the drawables and sizes from the Switch styleable and the touch thresholds from
     * ViewConfiguration. The default thumb and thumbDrawable start as the same object. Calling
     * setChecked(isChecked()) once aligns thumbPosition and thumbAlpha with the initial state
     * before the first layout.
     */
    @SuppressWarnings("deprecation")
    public Switch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = getResources().getDisplayMetrics().density;

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.Switch, defStyle, 0);
        defaultThumbDrawable = a.getDrawable(StyleableResources.Switch_thumb);
        thumbDrawable = defaultThumbDrawable;
        thumbOnDrawable = a.getDrawable(StyleableResources.Switch_thumbOn);
        thumbOffDrawable = a.getDrawable(StyleableResources.Switch_thumbOff);
        trackDrawable = a.getDrawable(StyleableResources.Switch_switchTrack);
        switchMinWidth = a.getDimensionPixelSize(StyleableResources.Switch_tl_switchMinWidth,0);
        switchPadding = a.getDimensionPixelSize(StyleableResources.Switch_tl_switchPadding,0);
        a.recycle();

        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        pressTapTimeout = ViewConfiguration.getPressedStateDuration() +
                ViewConfiguration.getTapTimeout();
        refreshDrawableState();
        setChecked(isChecked());
        attachStateListener = new SwitchThumbAnimator(this);
        addOnAttachStateChangeListener(attachStateListener);
    }

    private void applyChecked(boolean checked) {
        setChecked(checked);
    }

    /**
     * Computes the thumb width for the given thumb position, interpolating
     * between the off and on thumb widths.
     *
     * @param position Thumb position in pixels
     * @return The thumb width at that position
     */
    int computeThumbWidth(float position) {
        // Equivalent to offThumbWidth + c * (position - offInset), so the width is the off width
        // at offInset and grows linearly; the 0.1 keeps the divisor non-zero. Example: on 40, off
        // 20, offInset 10, travel 50 gives c about 0.333, so position 10 yields 20 and position 60
        // yields 36.
        float c = (onThumbWidth - offThumbWidth) / (0.1f + (thumbTravel + offInset));
        return (int) (c * position + (offThumbWidth - offInset * c));
    }

    /**
     * Constant full opacity, so during a drag the on-thumb layer is always drawn at alpha 255
     * whatever the position.
     */
    int computeThumbAlpha(float position) {
        return 0xFF;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so that state_checked can be merged in when the switch is
        // checked.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) mergeDrawableStates(drawableState, checkedStateSet);
        return drawableState;
    }

    /**
     * Passes a copy of the event, turned into ACTION_CANCEL, to CompoundButton's handler so it
     * drops its own press tracking; the copy is recycled afterwards.
     */
    private void sendCancelEvent(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event feeds the velocity tracker, including ones the switch below ignores, so
        // fling speed covers the whole gesture.
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float x = ev.getX();
                float y = ev.getY();
                downX = x;
                downY = y;
                // Only a touch inside the track can start a drag. An enabled view is marked
                // pressed either way.
                if (isEnabled() && isTouchOnTrack(x, y)) {
                    touchMode = TOUCH_MODE_DOWN;
                    lastTouchX = x;
                    lastTouchY = y;
                } else {
                    touchMode = TOUCH_MODE_NONE;
                }
                setPressed(isEnabled());
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                switch (touchMode) {
                    case TOUCH_MODE_DOWN: {
                        float x = ev.getX();
                        float y = ev.getY();
                        // Movement beyond touchSlop on either axis starts a drag. The down point
                        // is reset to the drag start, so the ACTION_UP tap test measures from
                        // there.
                        if (Math.abs(x - lastTouchX) > touchSlop || Math.abs(y - lastTouchY) > touchSlop) {
                            touchMode = TOUCH_MODE_DRAGGING;
                            lastTouchX = downX = x;
                            downY = y;
                            lastTouchY = y;
                            return true;
                        }
                        break;
                    }
                    case TOUCH_MODE_DRAGGING: {
                        float x = ev.getX();
                        float dx = x - lastTouchX;
                        // Clamps between offInset and the scroll range, e.g. offInset 6, range 40,
                        // position 38 and dx +5 give 40. lastTouchX advances only when the thumb
                        // actually moves, so finger travel past an end is measured from the last
                        // point where the thumb moved.
                        float newPos = Math.max(offInset, Math.min(thumbPosition + dx, getThumbScrollRange()));
                        if (newPos != thumbPosition) {
                            thumbPosition = newPos;
                            lastTouchX = x;
                            thumbWidth = computeThumbWidth(thumbPosition);
                            thumbAlpha = computeThumbAlpha(thumbPosition);
                            invalidate();
                        }
                        return true;
                    }
                }
                break;
            }
            // The target state is taken from the thumb position before anything else runs, and all
            // three release paths use it or the tap click.
            case MotionEvent.ACTION_UP: {
                final float upX = ev.getX();
                final float upY = ev.getY();
                final float movedX = Math.abs(upX - downX);
                final float movedY = Math.abs(upY - downY);
                final float time = ev.getEventTime() - ev.getDownTime();
                final boolean commitChange = getTargetCheckedState();

                setPressed(false);

                // Tap test: movement under touchSlop on both axes and duration under
                // pressTapTimeout, e.g. slop 16 with a 5 px, 100 ms touch counts as a tap if
                // pressTapTimeout exceeds 100.
                if (movedY < touchSlop && movedX < touchSlop && time < pressTapTimeout) {
                    if (pendingPress == null) {
                        pendingPress = new SwitchClickRunnable(this);
                    }
                    // If the post fails, the click runs immediately instead.
                    if (!post(pendingPress)) {
                        performClick();
                    }
                    return true;
                }

                // Offset from the off end; a value of 0 or less, or of thumbTravel or more, means
                // the thumb already rests at an end and needs no animation. Example: offInset 6
                // and thumbPosition 30 give 24, which is animated when travel is 41.
                int position = (int) (thumbPosition - offInset);
                if (position > 0 && position < thumbTravel) {
                    attachStateListener.animateToState(commitChange, position);
                    return true;
                }

                applyChecked(commitChange);
                return true;
            }
            // A cancel outside a drag only resets the mode and the tracker. A drag cancelled while
            // checkLocked ends without touching the state. Otherwise handleDragRelease snaps the
            // thumb back to the current state.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (touchMode != TOUCH_MODE_DRAGGING) {
                    touchMode = TOUCH_MODE_NONE;
                    velocityTracker.clear();
                    break;
                }
                if (checkLocked) {
                    touchMode = TOUCH_MODE_NONE;
                    return true;
                }
                handleDragRelease(ev);
                return true;
        }
        // An enabled view claims the gesture so that later move and up events reach it.
        return isEnabled();
    }
    /**
     * Only an ACTION_UP on an enabled view commits. A release inside the track's horizontal span
     * with x-speed above minFlingVelocity (px/s, over a 1000 ms window) takes the fling direction,
     * e.g. +900 checks. Otherwise the thumb's side of the midpoint decides. Any other event
     * reapplies the current state, which moves the thumb back to its end.
     */
    private void handleDragRelease(MotionEvent ev) {
        touchMode = TOUCH_MODE_NONE;
        checkLocked = false;
        final boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP && isEnabled();
        sendCancelEvent(ev);
        if (commitChange) {
            velocityTracker.computeCurrentVelocity(1000);
            float xvel = velocityTracker.getXVelocity();
            float x = ev.getX();
            boolean newState;
            if (x > trackLeft && x < trackRight && Math.abs(xvel) > minFlingVelocity) {
                newState = isRtlLayout() ? xvel < 0.0f : xvel > 0.0f;
            } else {
                newState = getTargetCheckedState();
            }
            applyChecked(newState);
        } else {
            applyChecked(isChecked());
        }
    }
    // The layout direction is always treated as left-to-right.
    public boolean isRtlLayout() {
        return false;
    }


    /**
     * Checked once the thumb reaches (scroll range + onInset) / 2 with integer division, e.g.
     * range 40 and onInset 6 give 23: position 23 checks and 22 unchecks.
     */
    private boolean getTargetCheckedState() {
        if (isRtlLayout()) {
            return thumbPosition <= (getThumbScrollRange() + onInset) / 2;
        } else {
            return thumbPosition >= (getThumbScrollRange() + onInset)/2;
        }
    }


    /**
     * Strict comparisons, so a touch exactly on the track border does not start a drag.
     */
    private boolean isTouchOnTrack(float x, float y) {
        return x > trackLeft && x < trackRight && y > trackTop && y < trackBottom;
    }
    /**
     * Right-most thumb offset: track width less on-thumb width, the track's horizontal padding and
     * onInset, e.g. 80 - 30 - 2 - 2 - 6 = 40. Returns 0 without a track drawable. Overwrites
     * paddingRect.
     */
    private int getThumbScrollRange() {
        if (trackDrawable == null) {
            return 0;
        }
        trackDrawable.getPadding(paddingRect);
        return trackWidth - thumbOnWidth - paddingRect.left - paddingRect.right - onInset;
    }

    /**
     * In left-to-right layout, checked rests at the scroll range and unchecked at onInset.
     */
    private void setThumbPosition(boolean isChecked) {
        if (isRtlLayout()) {
            thumbPosition = isChecked ? onInset : getThumbScrollRange();
        } else {
            thumbPosition = isChecked ? getThumbScrollRange() : onInset;
        }
    }
    /**
     * Pushes the view's drawable state to each non-null thumb and track drawable so their
     * selectors follow pressed and checked, then redraws.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] myDrawableState = getDrawableState();
        if (thumbDrawable != null) thumbDrawable.setState(myDrawableState);
        if (trackDrawable != null) trackDrawable.setState(myDrawableState);
        if (defaultThumbDrawable != null) defaultThumbDrawable.setState(myDrawableState);
        if (thumbOnDrawable != null) thumbOnDrawable.setState(myDrawableState);
        invalidate();
    }
    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        thumbDrawable.jumpToCurrentState();
        trackDrawable.jumpToCurrentState();
    }
    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Allows invalidations from the thumb or track drawable to redraw this view.
        return super.verifyDrawable(who) || who == thumbDrawable || who == trackDrawable;
    }
    /**
     * Computes all geometry from intrinsic sizes before super measures the text, then raises the
     * height to the track height if the text alone is shorter. The on, off and track drawables
     * must be non-null. Example: track 80x36, on-thumb 30, off-thumb 24 give offInset 6, onInset 3
     * and thumbTravel 80 - 30 - 9 = 41; switchMinWidth can widen the track.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onThumbWidth = thumbOnDrawable.getIntrinsicWidth();
        offThumbWidth = thumbOffDrawable.getIntrinsicWidth();
        thumbOnWidth = onThumbWidth;
        trackWidth = Math.max(switchMinWidth, trackDrawable.getIntrinsicWidth());
        switchHeight = trackDrawable.getIntrinsicHeight();
        thumbCenterDelta = (onThumbWidth - offThumbWidth) / 2;
        this.offInset =  Math.max(0, switchHeight - offThumbWidth) / 2;
        this.onInset = Math.max(0, switchHeight - onThumbWidth) / 2;
        thumbTravel = trackWidth - onThumbWidth - (this.offInset + this.onInset);
        thumbWidth = isChecked() ? onThumbWidth : offThumbWidth;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredHeight() < switchHeight) {
            setMeasuredDimension(getMeasuredWidthAndState(), switchHeight);
        }
    }
    /**
     * Repositions the thumb for the current state on every layout. The track is right-aligned
     * inside the padding, and its vertical placement follows the gravity's vertical bits.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setThumbPosition(isChecked());
        int switchRight;
        int switchLeft;
        if (isRtlLayout()) {
            switchLeft = getPaddingLeft();
            switchRight = switchLeft + trackWidth;
        } else {
            switchRight = getWidth() - getPaddingRight();
            switchLeft = switchRight - trackWidth;
        }
        int switchTop;
        int switchBottom;
        switch (getGravity()&Gravity.VERTICAL_GRAVITY_MASK) {
            // Any vertical gravity other than top, center-vertical or bottom falls through to top.
            default:
            case Gravity.TOP:
                switchTop = getPaddingTop();
                switchBottom = switchTop + switchHeight;
                break;
            case Gravity.CENTER_VERTICAL:
                // Centres within the padded height, e.g. padding 4 and 4, height 48, track 36: (4
                // + 44) / 2 - 18 = 6.
                switchTop = ((getPaddingTop() + getHeight() - getPaddingBottom()) / 2)
                        - switchHeight / 2;
                switchBottom = switchTop + switchHeight;
                break;
            case Gravity.BOTTOM:
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - switchHeight;
                break;
        }
        trackLeft = switchLeft;
        trackTop = switchTop;
        trackBottom = switchBottom;
        trackRight = switchRight;
    }
    /**
     * Draws the track, then clips to its inner area (bounds minus horizontal padding) so the thumb
     * cannot paint over the track's side padding. During a drag or lock, the on-thumb at
     * thumbAlpha is layered over the off-thumb. Otherwise thumbDrawable is reset to the default
     * thumb and drawn alone.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final Drawable trackDrawable = this.trackDrawable;
        int left = trackLeft;
        int top = trackTop;
        int right = trackRight;
        int bottom = trackBottom;
        trackDrawable.setBounds(left, top, right, bottom);
        trackDrawable.draw(canvas);
        canvas.save();
        trackDrawable.getPadding(paddingRect);
        int switchInnerLeft = left + paddingRect.left;
        int switchInnerRight = right - paddingRect.right;
        canvas.clipRect(switchInnerLeft, top, switchInnerRight, bottom);
        Drawable thumbDrawable = this.thumbDrawable;
        thumbDrawable.getPadding(paddingRect);
        // Rounds to the nearest pixel; the thumb bounds then extend outward by the thumb
        // drawable's own horizontal padding.
        int thumbPos = (int) (thumbPosition + 0.5f);
        int thumbStartLeft = switchInnerLeft - paddingRect.left + thumbPos;
        int thumbStartRight = switchInnerLeft + thumbPos + thumbWidth + paddingRect.right;
        // Centres the square thumb vertically, e.g. track height 36 and thumbWidth 24 give an
        // offset of 6.
        int startHeight = (switchHeight - thumbWidth) / 2;
        int thumbStartTop = top + startHeight;
        int thumbStartBottom = thumbStartTop + thumbWidth;
        if (checkLocked || touchMode == TOUCH_MODE_DRAGGING) {
            thumbDrawable = this.thumbOffDrawable;
            thumbDrawable.setBounds(thumbStartLeft, thumbStartTop, thumbStartRight, thumbStartBottom);
            thumbDrawable.draw(canvas);
            this.thumbOnDrawable.setAlpha(thumbAlpha);
            this.thumbOnDrawable.setBounds(thumbStartLeft, thumbStartTop, thumbStartRight, thumbStartBottom);
            this.thumbOnDrawable.draw(canvas);
        } else {
            this.thumbDrawable = this.defaultThumbDrawable;
            this.thumbDrawable.setBounds(thumbStartLeft, thumbStartTop, thumbStartRight, thumbStartBottom);
            this.thumbDrawable.draw(canvas);
        }
        canvas.restore();
    }
    @Override
    public int getCompoundPaddingLeft() {
        // Left-to-right layout keeps the normal left padding, because the track sits on the right.
        if (!isRtlLayout()) {
            return super.getCompoundPaddingLeft();
        }
        int switchPadding = super.getCompoundPaddingLeft() + trackWidth;
        if (!TextUtils.isEmpty(getText())) {
            switchPadding += this.switchPadding;
        }
        return switchPadding;
    }
    /**
     * Adds the track width on the right, plus switchPadding when there is text, so CompoundButton
     * lays out the text to the left of the track.
     */
    @Override
    public int getCompoundPaddingRight() {
        if (isRtlLayout()) {
            return super.getCompoundPaddingRight();
        }
        int padding = super.getCompoundPaddingRight() + trackWidth;
        if (!TextUtils.isEmpty(getText())) {
            padding += this.switchPadding;
        }
        return padding;
    }


    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(Switch.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(Switch.class.getName());
    }

    /**
     * Adds the current state's text layout, if any, to accessibility event text.
     */
    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);

        Layout layout = isChecked() ? onTextLayout : offTextLayout;

        if (layout != null && !TextUtils.isEmpty(layout.getText())) {
            event.getText().add(layout.getText());
        }
    }
    /**
     * Schedules a SwitchCheckRunnable on the view's queue 10 ms later rather than acting within
     * the current call.
     */
    final void setCheckedDelayed(boolean checked) {
        postDelayed(new SwitchCheckRunnable(this, checked), 10);
    }
    /**
     * While checkLocked, the whole call is ignored; otherwise the thumb snaps to the new state's
     * end and the on-thumb alpha becomes 255 or 0.
     */
    @Override
    public void setChecked(boolean checked) {
        if (!checkLocked) {
            super.setChecked(checked);
            setThumbPosition(isChecked());
            thumbAlpha = isChecked() ? 0xFF : 0;
            invalidate();
        }
    }
    public int getSwitchMinWidth() {
        return this.switchMinWidth;
    }
    /**
     * Requests layout because onMeasure uses this value as the minimum track width.
     */
    public void setSwitchMinWidth(int pixels) {
        this.switchMinWidth = pixels;
        requestLayout();
    }
    public int getSwitchPadding() {
        return this.switchPadding;
    }
    /**
     * Requests layout because this spacing feeds the compound padding.
     */
    public void setSwitchPadding(int pixels) {
        this.switchPadding = pixels;
        requestLayout();
    }
    /**
     * Returns the drawable used to render the thumb.
     *
     * @return The drawable used to render the thumb
     * @see #setThumbDrawable(Drawable)
     * @see #setThumbResource(int)
     */
    public Drawable getThumbDrawable() {
        return this.thumbDrawable;
    }
    /**
     * Sets the drawable used to render the thumb.
     *
     * @param thumb Drawable used to render the thumb
     * @see #getThumbDrawable()
     * @see #setThumbResource(int)
     */
    public void setThumbDrawable(Drawable thumb) {
        // Also replaces the default thumb, which onDraw restores for idle drawing, so the new
        // drawable stays in use.
        this.thumbDrawable = thumb;
        this.defaultThumbDrawable = thumb;
        requestLayout();
    }
    /**
     * Sets the drawable used to render the thumb.
     *
     * @param resId The resource identifier of the resource that contains the thumb drawable
     * @see #getThumbDrawable()
     * @see #setThumbDrawable(android.graphics.drawable.Drawable)
     */
    public void setThumbResource(int resId) {
        this.setThumbDrawable(getContext().getResources().getDrawable(resId));
    }
    /**
     * Returns the drawable used to render the track (the bar that the thumb
     * position sits on).
     *
     * @return The drawable used to render the track
     * @see #setTrackDrawable(Drawable)
     * @see #setTrackResource(int)
     */
    public Drawable getTrackDrawable() {
        return this.trackDrawable;
    }
    /**
     * Sets the drawable used to render the track (the bar that the thumb
     * position sits on).
     *
     * @param track Drawable used to render the track
     * @see #getTrackDrawable()
     * @see #setTrackResource(int)
     */
    public void setTrackDrawable(Drawable track) {
        // Requests layout because onMeasure derives trackWidth, switchHeight and the insets from
        // the track.
        this.trackDrawable = track;
        requestLayout();
    }
    /**
     * Sets the drawable used to render the track (the bar that the thumb
     * position sits on).
     *
     * @param resId The resource identifier of the resource that contains the track drawable
     * @see #getTrackDrawable()
     * @see #setTrackDrawable(Drawable)
     */
    public void setTrackResource(int resId) {
        this.setTrackDrawable(getContext().getResources().getDrawable(resId));
    }
}
