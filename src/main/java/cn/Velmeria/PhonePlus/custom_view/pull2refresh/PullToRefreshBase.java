package cn.Velmeria.PhonePlus.custom_view.pull2refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import cn.Velmeria.PhonePlus.Activity.StyleableResources;

/**
 * Wraps a list view T between a header and a footer LoadingLayout. Pulling the list past its start
 * (or end) shows the header (or footer); letting go once it is fully shown starts refreshing and
 * tells the OnRefreshListener, until onRefreshComplete hides it again.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout implements PullRefreshable<T> {

    /**
     * Where a pull may start; the order follows the ptrMode attribute values 0 to 3.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showHeader() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooter() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** The header, shown when pulling from the start. */
    public LoadingLayout loadingLayout;
    private LoadingLayout footerLayout;
    private T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private boolean scrollingWhileRefreshingEnabled;
    private OnRefreshListener<T> onRefreshListener;
    private final int touchSlop;
    private float initialY;
    private float lastY;
    private boolean dragging;
    private boolean pullingFromStart;
    private ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.PullToRefresh);
        if (a.hasValue(StyleableResources.PullToRefresh_ptrMode)) {
            mode = Mode.values()[a.getInteger(StyleableResources.PullToRefresh_ptrMode, 1) & 3];
        }
        scrollingWhileRefreshingEnabled = a.getBoolean(
                StyleableResources.PullToRefresh_ptrScrollingWhileRefreshingEnabled, false);
        a.recycle();
        loadingLayout = new LoadingLayout(context, false);
        footerLayout = new LoadingLayout(context, true);
        refreshableView = createRefreshableView(context, attrs);
        addView(loadingLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    @Override
    public final T getRefreshableView() {
        return refreshableView;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * Shows the header refreshing and tells the listener, as a pull from the start does. Returns
     * false, doing nothing, before the header is laid out or while a refresh runs.
     */
    @Override
    public final boolean setRefreshing() {
        if (state == State.REFRESHING || loadingLayout.getHeight() == 0) {
            return false;
        }
        startRefreshing(true);
        return true;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        refreshableView.setOnScrollListener(listener);
    }

    public void setEmptyView(View emptyView) {
        refreshableView.setEmptyView(emptyView);
    }

    /**
     * Hides the header or footer again after a refresh.
     */
    @Override
    public final void onRefreshComplete() {
        state = State.RESET;
        loadingLayout.reset();
        footerLayout.reset();
        smoothScrollTo(0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The header and footer sit just outside the visible area until pulled in.
        post(new Runnable() {
            @Override
            public void run() {
                setPadding(0, -loadingLayout.getHeight(), 0, -footerLayout.getHeight());
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        if (state == State.REFRESHING) {
            return !scrollingWhileRefreshingEnabled;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode.showHeader() && isAtStart()) {
                        startDrag(ev, true);
                    } else if (dy < 0 && mode.showFooter() && isAtEnd()) {
                        startDrag(ev, false);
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
        if (mode == Mode.DISABLED) {
            return false;
        }
        if (state == State.REFRESHING) {
            return !scrollingWhileRefreshingEnabled;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return isAtStart() || isAtEnd();
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    lastY = ev.getY();
                    onPull();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == State.RELEASE_TO_REFRESH) {
                        startRefreshing(pullingFromStart);
                    } else {
                        state = State.RESET;
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startDrag(MotionEvent ev, boolean fromStart) {
        dragging = true;
        pullingFromStart = fromStart;
        initialY = ev.getY();
        lastY = initialY;
    }

    /**
     * Follows the finger at half its distance and switches the label once the layout is fully out.
     */
    private void onPull() {
        int value;
        int size;
        LoadingLayout layout;
        if (pullingFromStart) {
            value = Math.round(Math.min(initialY - lastY, 0) / 2f);
            size = loadingLayout.getHeight();
            layout = loadingLayout;
        } else {
            value = Math.round(Math.max(initialY - lastY, 0) / 2f);
            size = footerLayout.getHeight();
            layout = footerLayout;
        }
        scrollTo(0, value);
        if (Math.abs(value) < size) {
            if (state != State.PULL_TO_REFRESH) {
                state = State.PULL_TO_REFRESH;
                layout.pullToRefresh();
            }
        } else if (state != State.RELEASE_TO_REFRESH) {
            state = State.RELEASE_TO_REFRESH;
            layout.releaseToRefresh();
        }
    }

    private void startRefreshing(boolean fromStart) {
        state = State.REFRESHING;
        if (fromStart) {
            loadingLayout.refreshing();
            smoothScrollTo(-loadingLayout.getHeight());
        } else {
            footerLayout.refreshing();
            smoothScrollTo(footerLayout.getHeight());
        }
        if (onRefreshListener != null) {
            if (fromStart) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private void smoothScrollTo(int y) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(200);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    private boolean isAtStart() {
        T view = refreshableView;
        if (view.getCount() == 0 || view.getChildCount() == 0) {
            return true;
        }
        return view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
    }

    private boolean isAtEnd() {
        T view = refreshableView;
        int count = view.getCount();
        if (count == 0 || view.getChildCount() == 0) {
            return true;
        }
        View last = view.getChildAt(view.getChildCount() - 1);
        return view.getLastVisiblePosition() >= count - 1
                && last.getBottom() <= view.getHeight() - view.getPaddingBottom();
    }
}
