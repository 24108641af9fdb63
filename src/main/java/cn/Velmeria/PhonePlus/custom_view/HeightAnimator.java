package cn.Velmeria.PhonePlus.custom_view;

import android.os.SystemClock;
import android.support.v4.view.ViewCompat;

/**
 * Moves the header height from one value to another over duration ms, one step per animation
 * frame along the list's interpolator, then tells the end listener.
 */
class HeightAnimator implements Runnable {

    final DrawHeaderListView listView;
    final int from;
    final int to;
    final long duration;
    final AnimationEndListener endListener;
    private long startTime = -1;
    private boolean cancelled;

    HeightAnimator(DrawHeaderListView listView, int from, int to, long duration, AnimationEndListener endListener) {
        this.listView = listView;
        this.from = from;
        this.to = to;
        this.duration = duration;
        this.endListener = endListener;
    }

    void cancel() {
        cancelled = true;
        listView.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime < 0) {
            startTime = now;
        }
        float t = duration <= 0 ? 1f : Math.min(1f, (float) (now - startTime) / duration);
        float fraction = listView.interpolator.getInterpolation(t);
        listView.setDrawHeightImpl(Math.round(from + (to - from) * fraction));
        if (t < 1f) {
            ViewCompat.postOnAnimation(listView, this);
        } else if (endListener != null) {
            endListener.onAnimationEnd();
        }
    }
}
