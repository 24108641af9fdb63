package cn.Velmeria.PhonePlus.custom_view.parallax;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import cn.Velmeria.PhonePlus.Activity.StyleableResources;
import cn.Velmeria.PhonePlus.custom_view.OnScrollStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A ScrollView whose parallax image grows when its top is pulled down, by the pull times
 * zoomRatio, and shrinks back when let go. Listeners hear every scroll, and those that are also
 * OnScrollStateListeners hear the pull and its release.
 */
public class ParallaxScrollView extends ScrollView {

    private final List<OnParallaxScrollListener> listeners = new ArrayList<OnParallaxScrollListener>();
    private float zoomRatio = 0.5f;
    private ImageView parallaxView;
    private int originalHeight = -1;
    private float downY = -1;
    private int pullDistance;

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.ParallaxScrollView);
        zoomRatio = a.getFloat(StyleableResources.ParallaxScrollView_zoomRatio, zoomRatio);
        a.recycle();
    }

    public void setImageViewToParallax(ImageView imageView) {
        parallaxView = imageView;
    }

    public void addScrollListener(OnParallaxScrollListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnParallaxScrollListener listener : listeners) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0 && parallaxView != null) {
                    if (downY < 0) {
                        downY = ev.getY();
                        if (originalHeight < 0) {
                            originalHeight = parallaxView.getHeight();
                        }
                    }
                    int distance = (int) (ev.getY() - downY);
                    if (distance > 0) {
                        pullDistance = distance;
                        setParallaxHeight(originalHeight + (int) (distance * zoomRatio));
                        notifyState(true);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDistance > 0) {
                    setParallaxHeight(originalHeight);
                    notifyState(false);
                }
                downY = -1;
                pullDistance = 0;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setParallaxHeight(int height) {
        ViewGroup.LayoutParams params = parallaxView.getLayoutParams();
        params.height = height;
        parallaxView.setLayoutParams(params);
    }

    private void notifyState(boolean pulling) {
        for (OnParallaxScrollListener listener : listeners) {
            if (listener instanceof OnScrollStateListener) {
                ((OnScrollStateListener) listener).onScrollStateChanged(this, pullDistance, pulling);
            }
        }
    }
}
