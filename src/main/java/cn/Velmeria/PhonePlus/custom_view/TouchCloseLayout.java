package cn.Velmeria.PhonePlus.custom_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The root of a screen that can be closed by swiping it to the right from its left edge. Past a
 * third of the width the content slides out and the listener is told; otherwise it slides back.
 * Meanwhile the placeholder image, or the screen behind when the window is translucent, shows
 * underneath.
 */
public class TouchCloseLayout extends FrameLayout {

    /**
     * Told once the content has slid out.
     */
    public interface OnTouchCloseListener {
        void onTouchClose();
    }

    private boolean enabled;
    private ImageView placeholder;
    private OnTouchCloseListener listener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public TouchCloseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * @param onBackground the screen behind shows through while dragging, so the placeholder stays hidden
     * @param pageName the screen's name, kept for nothing but the caller's bookkeeping
     */
    public void init(boolean enabled, boolean onBackground, ImageView placeholder, String pageName) {
        this.enabled = enabled;
        this.placeholder = onBackground ? null : placeholder;
    }

    public void setTouchCloseListener(OnTouchCloseListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
        placeholder = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Only a mostly horizontal drag that starts at the left edge closes the screen.
                if (downX < getWidth() / 10f && dx > touchSlop && dx > 2 * Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    if (placeholder != null) {
                        placeholder.setVisibility(VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            onInterceptTouchEvent(ev);
        }
        if (!dragging) {
            return enabled && ev.getActionMasked() == MotionEvent.ACTION_DOWN && downX < getWidth() / 10f;
        }
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(Math.max(0, ev.getX() - downX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (content.getTranslationX() > getWidth() / 3f) {
                    content.animate().translationX(getWidth()).setDuration(200).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (listener != null) {
                                listener.onTouchClose();
                            }
                        }
                    });
                } else {
                    content.animate().translationX(0).setDuration(200).setListener(null);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
