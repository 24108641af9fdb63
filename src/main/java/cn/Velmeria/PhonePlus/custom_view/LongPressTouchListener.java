/*
 * Touch listener that detects long presses on any number of views, keeping pending tasks per view
 * in two maps. A down event marks the view pressed and schedules a long-press check, first waiting
 * a tap timeout when ViewUtils says to delay. Moving outside the view, lifting, or cancelling
 * removes the pending tasks. The check fires the listener given to the constructor.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashMap;

import cn.Velmeria.PhonePlus.utils.ViewUtils;

public class LongPressTouchListener implements View.OnTouchListener {

    private View.OnLongClickListener longClickListener;
    /**
     * Created lazily on first use. They hold each view's pending long-press check and delayed
     * press task.
     */
    private HashMap<View, CheckLongPressRunnable> longPressTasks;
    private HashMap<View, PressDownRunnable> pressTasks;

    public LongPressTouchListener(View.OnLongClickListener listener) {

        // The listener is required; a null argument fails at once with a NullPointerException.
        if (listener == null) throw new NullPointerException("Fuck you!!!");

        this.longClickListener = listener;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {

        boolean handled = false;

        // Events on views that are not long-clickable are returned as unhandled. All other events
        // are consumed, so the view's own onTouchEvent does not run for them.
        if (v.isLongClickable()) {

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    onPressDown(v);
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    onPressUp(v);
                    break;

                case MotionEvent.ACTION_MOVE:
                    onPressMove(v, event);
                    break;
            }

            handled = true;
        }

        return handled;
    }

    protected void onPressDown(View v) {

        if (ViewUtils.shouldDelayPressed(v)) {
            schedulePressDown(v);
        } else {
            scheduleLongPress(v, 0);
        }

        v.setPressed(true);
    }

    protected void onPressMove(View v, MotionEvent event) {

        boolean inView = isInside(v, event.getX(), event.getY());

        // Leaving the view cancels pending tasks; the view stays pressed until up or cancel.
        if (!inView) {
            cancelPressDown(v);
            cancelLongPress(v);
        }
    }

    protected void onPressUp(View v) {

        v.setPressed(false);

        cancelLongPress(v);

        cancelPressDown(v);
    }

    protected void schedulePressDown(View v) {

        if (pressTasks == null) {
            pressTasks = new HashMap<View, PressDownRunnable>();
        }

        PressDownRunnable runnable = new PressDownRunnable(this, v);

        pressTasks.put(v, runnable);

        // If the tap timeout is 100 ms and the long-press timeout 500 ms, this runs at 100 ms and
        // schedules the check 400 ms later, so the total wait stays 500 ms.
        v.postDelayed(runnable, ViewConfiguration.getTapTimeout());
    }

    protected void cancelPressDown(View v) {
        if (pressTasks != null) {

            PressDownRunnable checkForPressDown = pressTasks.remove(v);
            if (checkForPressDown != null) {
                v.removeCallbacks(checkForPressDown);
            }
        }
    }

    protected void scheduleLongPress(View v, int elapsed) {

        HashMap<View, CheckLongPressRunnable> tasks = longPressTasks;
        if (tasks == null) {
            tasks = longPressTasks = new HashMap<View, CheckLongPressRunnable>();
        }

        CheckLongPressRunnable checkTask = tasks.get(v);
        if (checkTask == null) {

            checkTask = new CheckLongPressRunnable(this);
            tasks.put(v, checkTask);
        }

        checkTask.setView(v);

        // elapsed is the time already waited, and it is 0 when scheduled straight from the down
        // event.
        v.postDelayed(checkTask, ViewConfiguration.getLongPressTimeout() - elapsed);
    }

    protected void cancelLongPress(View v) {

        HashMap<View, CheckLongPressRunnable> tasks = this.longPressTasks;

        if (tasks != null) {

            CheckLongPressRunnable checkTask = tasks.remove(v);

            if (checkTask != null) {
                v.removeCallbacks(checkTask);
            }
        }
    }

    protected boolean fireLongClick(View v) {

        return longClickListener != null ? longClickListener.onLongClick(v) : false;
    }

    /**
     * True for points in the view's own coordinates, from 0 up to but excluding its width and
     * height. For example, with width 200, x 199.5 is inside and x 200 is not.
     */
    public static final boolean isInside(View that, float x, float y) {
        return x >= 0 && x < that.getRight() - that.getLeft() && y >= 0
            && y < that.getBottom() - that.getTop();
    }
}
