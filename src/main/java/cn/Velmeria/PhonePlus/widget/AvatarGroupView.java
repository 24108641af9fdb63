/*
 * Draws up to four avatar drawables in a square content area. A single avatar fills the area,
 * while two, three or four are drawn at half size in side-by-side, triangle or grid layouts. In a
 * group, each avatar has a circle erased where a neighbour sits, widened by avatarMargin, leaving
 * a gap between them. setAvatar keeps avatarCount equal to the filled slots, onMeasure derives the
 * sizes from the width, layoutAvatars sets the group bounds, and onDraw picks the layout by count.
 */
package cn.Velmeria.PhonePlus.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.StyleableResources;

public class AvatarGroupView extends View {
    /**
     * Slots are indexed 0 to 3; any other index throws ArrayIndexOutOfBoundsException in setAvatar
     * and getAvatar.
     */
    private final Drawable[] avatars = new Drawable[4];
    private final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect contentRect = new Rect();
    private final Rect gravityRect = new Rect();
    private final RectF rectF = new RectF();

    private int avatarCount;
    private int avatarMargin;
    /**
     * Stays -1 until the first measure pass; getAvatarSize then reports -1.
     */
    private int avatarSize = -1;
    private int contentSize;

    public AvatarGroupView(Context context) {
        this(context, null);
    }

    public AvatarGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.AvatarGroupView, defStyleAttr, 0);
        avatarMargin = a.getDimensionPixelOffset(StyleableResources.AvatarGroupView_avatarMargin, 0);
        a.recycle();

        paint.setAntiAlias(true);
        paint.setColor(0xFF000000);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The stroke straddles the oval outline, so twice the margin makes the erased area reach
        // avatarMargin beyond the neighbour's circle.
        paint.setStrokeWidth(avatarMargin * 2);

        // A software layer with this paint renders the view, including the saveLayer and DST_OUT
        // erasing in drawCircleAvatar.
        setLayerType(LAYER_TYPE_SOFTWARE, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the parent's spec and is at least the horizontal padding. Height gives
        // the content area the same side as its width. For example, width 100 with 10px padding on
        // each side gives contentSize 80, avatarSize 40 and height 100.
        final int widthSize = resolveSizeAndState(Math.max(getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()),
                widthMeasureSpec, 0);
        final int heightSize = Math.max(widthSize - getPaddingLeft() - getPaddingRight()
                + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        contentSize = widthSize - getPaddingLeft() - getPaddingRight();
        avatarSize = contentSize / 2;
        avatarSize = Math.max(avatarSize, 0);
        contentRect.set(0, 0, contentSize, contentSize);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutAvatars();
    }

    /**
     * Only groups of two or more get bounds here; drawSingle sizes a lone avatar itself. Slot and
     * size changes both call this, so bounds follow avatarSize.
     */
    private void layoutAvatars() {
        if (avatarCount > 1 && avatarSize > 0) {
            for (Drawable drawable : avatars) {
                if (drawable != null) {
                    drawable.setBounds(0, 0, avatarSize, avatarSize);
                }
            }
        }
    }

    public int getAvatarMargin() {
        return avatarMargin;
    }

    public int getCurrentAvatarCount() {
        return avatarCount;
    }

    public void setAvatarMargin(int margin) {
        if (margin != this.avatarMargin) {
            this.avatarMargin = margin;
            paint.setStrokeWidth(this.avatarMargin * 2);
            invalidate();
        }
    }

    public int getAvatarSize() {
        // A lone avatar covers the whole content side, so the full size is reported instead of the
        // half size.
        return (-1 == avatarSize) ? -1 : (avatarCount > 1 ? avatarSize : contentSize);
    }

    /**
     * Detaches the old drawable and its scheduled animations first. avatarCount rises only when an
     * empty slot is filled and falls only when a filled slot is cleared; swapping one drawable for
     * another leaves it unchanged.
     */
    public void setAvatar(int position, Drawable drawable) {
        Drawable d = avatars[position];
        if (d != null) {
            d.setCallback(null);
            unscheduleDrawable(d);
        }
        if (drawable != null) {
            drawable.setCallback(this);
            if (drawable.isStateful()) {
                drawable.setState(getDrawableState());
            }
            if (d == null) {
                ++avatarCount;
            }
        } else if (d != null) {
            if (avatarCount > 0) {
                --avatarCount;
            }
        }
        avatars[position] = drawable;
        layoutAvatars();
        invalidate();
    }

    public void setAvatarResource(int position, int resId) {
        Resources resources = getResources();
        setAvatar(position, resources.getDrawable(resId));
    }

    public Drawable getAvatar(int position) {
        return avatars[position];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (avatarCount > 0 && avatarSize > 0) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            switch (avatarCount) {
                case 1:
                    drawSingle(canvas);
                    break;
                case 2:
                    drawTwo(canvas);
                    break;
                case 3:
                    drawThree(canvas);
                    break;
                case 4:
                    drawFour(canvas);
                    break;
            }
            canvas.restore();
        }
    }

    /**
     * Uses the first filled slot and sets its bounds to full size; layoutAvatars shrinks them
     * again once a second avatar arrives.
     */
    private void drawSingle(Canvas canvas) {
        for (final Drawable drawable : avatars) {
            if (drawable != null) {
                drawable.setBounds(0, 0, contentSize, contentSize);
                drawable.draw(canvas);
                break;
            }
        }
    }

    /**
     * Draws the avatar into its own layer, then erases the neighbour's oval from that layer only.
     * The xfermode is cleared because the same paint draws later layers.
     */
    private void drawCircleAvatar(Canvas canvas, Drawable avatar, RectF ovalRect, Paint paint) {
        final Rect bounds = avatar.getBounds();
        final int saveCount = canvas.saveLayer(bounds.left, bounds.top, bounds.right, bounds.bottom, paint, Canvas.ALL_SAVE_FLAG);
        avatar.draw(canvas);
        paint.setXfermode(xfermode);
        canvas.drawOval(ovalRect, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Takes the first two filled slots in index order and places them flush left and vertically
     * centred; contentSize 80 and size 40 put them at top 20. The left avatar is cut by the right
     * one's circle.
     */
    private void drawTwo(Canvas canvas) {
        Drawable avatar1 = null, avatar2 = null;
        for (final Drawable tmp : avatars) {
            if (tmp != null) {
                if (avatar1 == null) {
                    avatar1 = tmp;
                } else {
                    avatar2 = tmp;
                    break;
                }
            }
        }
        if (avatar1 == null || avatar2 == null) {
            return;
        }

        final int size = avatarSize;
        final Rect gravityRect = this.gravityRect;
        final RectF ovalRect = this.rectF;
        Gravity.apply(Gravity.START | Gravity.CENTER_VERTICAL, size, size, contentRect, gravityRect);
        canvas.translate(gravityRect.left, gravityRect.top);
        ovalRect.set(size, 0, size + size, size);
        drawCircleAvatar(canvas, avatar1, ovalRect, paint);
        canvas.translate(size, 0);
        avatar2.draw(canvas);
    }

    private void drawThree(Canvas canvas) {
        Drawable avatar1 = null, avatar2 = null, avatar3 = null;
        for (final Drawable tmp : avatars) {
            if (tmp != null) {
                if (avatar1 == null) {
                    avatar1 = tmp;
                } else if (avatar2 == null) {
                    avatar2 = tmp;
                } else {
                    avatar3 = tmp;
                    break;
                }
            }
        }
        if (avatar1 == null || avatar2 == null || avatar3 == null) {
            return;
        }

        final Paint paint = this.paint;
        final int size = avatarSize;
        // Vertical distance between the top avatar's centre and the bottom row's centres in an
        // equilateral triangle; size 40 gives about 34.6, truncated to 34 below.
        final double h = Math.sin(Math.PI / 3) * size;
        final Rect gravityRect = this.gravityRect;
        final RectF ovalRect = this.rectF;
        // Centres a box one avatar wide around the top avatar, and the bottom pair extends half an
        // avatar past each side of it. With contentSize 80 and size 40 the box is (20, 3, 60, 77).
        Gravity.apply(Gravity.CENTER, size, size + (int) h, contentRect, gravityRect);
        canvas.translate(gravityRect.left, gravityRect.top);

        // avatar1: top, center
        ovalRect.set(0, gravityRect.bottom - size, size, gravityRect.bottom);
        // Shifts the bottom-left circle into translated coordinates, here (-20, 34, 20, 74), so
        // the top avatar is cut by it.
        ovalRect.offset(-gravityRect.left, -gravityRect.top);
        drawCircleAvatar(canvas, avatar1, ovalRect, paint);
        // Moves to the bottom row's left edge. Each avatar is cut by the next in the order top,
        // bottom-left, bottom-right, and the last by the top one.
        canvas.translate(-gravityRect.left, gravityRect.height() - size);

        // avatar2: left, bottom
        ovalRect.set(size, 0, size + size, size);
        drawCircleAvatar(canvas, avatar2, ovalRect, paint);
        canvas.translate(size, 0);

        // avatar3: right, bottom
        ovalRect.set(0, 0, size, size);
        ovalRect.offset(-size * 0.5f, -gravityRect.height() + size);
        drawCircleAvatar(canvas, avatar3, ovalRect, paint);
    }

    /**
     * Uses fixed slots: 0 top-left, 1 top-right, 2 bottom-left and 3 bottom-right. Each slot is
     * cut by the next in the order 0, 2, 3, 1, and slot 1 by slot 0.
     */
    private void drawFour(Canvas canvas) {
        if (avatars[0] == null || avatars[1] == null || avatars[2] == null || avatars[3] == null) {
            return;
        }

        final int size = avatarSize;
        final int doubleSize = size + size;
        final Paint paint = this.paint;
        final RectF ovalRect = this.rectF;

        // [0]: left, top
        ovalRect.set(0, size, size, doubleSize);
        drawCircleAvatar(canvas, avatars[0], ovalRect, paint);
        canvas.translate(0, size);

        // [2]: left, bottom
        ovalRect.set(size, 0, doubleSize, size);
        drawCircleAvatar(canvas, avatars[2], ovalRect, paint);
        canvas.translate(size, 0);

        // [3]: right, bottom
        ovalRect.set(0, -size, size, 0);
        drawCircleAvatar(canvas, avatars[3], ovalRect, paint);
        canvas.translate(0, -size);

        // [1]: right, top
        ovalRect.set(-size, 0, 0, size);
        drawCircleAvatar(canvas, avatars[1], ovalRect, paint);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        for (final Drawable drawable : avatars) {
            if (drawable != null) {
                drawable.jumpToCurrentState();
            }
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        for (final Drawable mDrawable : avatars) {
            if (mDrawable == drawable) {
                invalidate();
                return;
            }
        }
        super.invalidateDrawable(drawable);
    }
}
