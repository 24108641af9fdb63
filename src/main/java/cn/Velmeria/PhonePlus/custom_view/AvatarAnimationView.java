/*
 * Shows an avatar that, on its first drawable, grows from targetSize wide at targetPosition to the
 * full view width while fading in. fadeOutToEdge, also reached from onSingleTapUp, reverses this
 * while fading out. setup must run before a drawable is set, because it creates the Handler,
 * Matrix and target values used here. Placement is done only through the image matrix, and
 * drawables set before layout or during an animation wait for the next onLayout. Each animation is
 * two 250 ms linear Scrollers handed to an AvatarZoomRunnable posted on the handler.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Scroller;

public class AvatarAnimationView extends ImageView implements
        GestureDetector.OnGestureListener {
    Activity activity;
    Handler handler;
    private int targetSize;
    Matrix imageMatrix;
    private PointF targetPosition;
    private boolean firstLayout = true;

    private AvatarCallback longPressListener;
    /**
     * Holds at most one deferred task, and a newer setImageDrawable call replaces an older one.
     */
    Runnable pendingLayoutTask;

    /**
     * While this is true, startScrollAnimation and fadeOutToEdge start nothing and
     * setImageDrawable defers.
     */
    boolean animating = false;
    boolean fadingOut = false;

    public AvatarAnimationView(Context context) {
        super(context);
    }

    public AvatarAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Activity activity, int targetSize, PointF targetPosition) {
        this.activity = activity;
        setScaleType(ScaleType.MATRIX);
        handler = new Handler();
        this.targetSize = targetSize;
        this.targetPosition = targetPosition;
        imageMatrix = new Matrix();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Never consumes touches, so they pass on to parent views.
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs the deferred task after layout, then drops it so later layouts do not repeat it.
        if (pendingLayoutTask != null) {
            pendingLayoutTask.run();
            pendingLayoutTask = null;
        }
    }

    private final String TAG = "AvatarAnimationView";

    private void startScrollAnimation(PointF startPosition,
                                      PointF endPosition, float startSize, float endSize,
                                      int startAlpha, int endAlpha) {
        if(!animating) {
            animating = true;
            Scroller scrollerPosition = new Scroller(getContext(),
                    new LinearInterpolator());
            Scroller scrollerSize = new Scroller(getContext(),
                    new LinearInterpolator());
            scrollerPosition.startScroll((int) startPosition.x,
                    (int) startPosition.y,
                    (int) (endPosition.x - startPosition.x),
                    (int) (endPosition.y - startPosition.y), 250);
            // Scroller works in ints, so the scale travels as scale × 10000 (2.0 becomes 20000) on
            // the X axis, with alpha on the Y axis of the same scroller.
            scrollerSize.startScroll((int) (startSize * 10000), startAlpha,
                    (int) ((endSize - startSize) * 10000), endAlpha - startAlpha, 250);
            handler.post(new AvatarZoomRunnable(this, scrollerSize, scrollerPosition));
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable == null) {
            return;
        }
        // A width of 0 means the view is not laid out, so the scale would be 0; during an
        // animation the matrix must not be changed.
        if (getWidth() == 0 || animating) {
            pendingLayoutTask = new SetDrawableRunnable(this, drawable);
        } else if (firstLayout){
            firstLayout = false;
            // A 1080×1920 view with a 540 px wide drawable gives startSize 2.0 and a top offset of
            // (1920 − 1080) / 2 = 420. A targetSize of 108 gives endSize 0.2.
            PointF startPosition = new PointF(0, (getHeight() - (float) getWidth()) / 2);
            float startSize = (float) getWidth() / drawable.getIntrinsicWidth();
            float endSize = (float) targetSize / drawable.getIntrinsicWidth();

            // The first frame is drawn at the target size and position, then animated outward from
            // alpha 0 to 255.
            imageMatrix.reset();
            imageMatrix.setScale(endSize, endSize);
            imageMatrix.postTranslate(targetPosition.x, targetPosition.y);
            setImageMatrix(imageMatrix);

            startScrollAnimation(targetPosition, startPosition, endSize, startSize, 0, 255);
        } else {
            imageMatrix.reset();
            // Later drawables fill the width with the same vertical offset and no animation.
            float scale = (float) getWidth() / drawable.getIntrinsicWidth();
            imageMatrix.setScale(scale, scale);
            imageMatrix.postTranslate(0, (getHeight() - (float) getWidth()) / 2);
            setImageMatrix(imageMatrix);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    public void fadeOutToEdge() {
        Drawable drawable = getDrawable();
        if(drawable == null || animating)
            return;
        fadingOut = true;
        PointF startPosition = new PointF(0, (getHeight() - (float) getWidth()) / 2);


        float startSize = (float) getWidth() / (float) drawable.getIntrinsicWidth();
        float endSize = (float) targetSize / (float) drawable.getIntrinsicWidth();

        // Runs the first-display path in reverse, from full width to targetSize at targetPosition,
        // with alpha going from 255 to 0.
        startScrollAnimation(startPosition, targetPosition, startSize, endSize, 255, 0);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        fadeOutToEdge();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (longPressListener != null) {
            longPressListener.onEvent();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    public void setOnLongPressListener(AvatarCallback l) {
        this.longPressListener = l;
    }

}
