/*
 * Pauses Universal Image Loader while a list scrolls at or past a chosen level and resumes it
 * below that level, then forwards every scroll event to an optional outer listener.
 */
package cn.Velmeria.PhonePlus.service.image;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.nostra13.universalimageloader.core.ImageLoader;

public class PauseOnScrollListener implements OnScrollListener {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private int pauseState;
    protected OnScrollListener externalListener;

    /**
     * @param pauseState      0: SCROLL_STATE_FLING, 1: SCROLL_STATE_TOUCH_SCROLL
     * @param externalListener 状态监听器
     */
    public PauseOnScrollListener(int pauseState, OnScrollListener externalListener) {
        this.externalListener = externalListener;
        // Android's states are IDLE 0, TOUCH_SCROLL 1 and FLING 2, so level 0 maps to 2 and pauses
        // only on fling, while level 1 pauses on touch scroll as well.
        switch (pauseState) {
            case 0:
                this.pauseState = OnScrollListener.SCROLL_STATE_FLING;
                break;
            case 1:
                this.pauseState = OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
                break;
            default:
                throw new IllegalArgumentException("Invalid pause level:" + pauseState);
        }
    }

    /**
     * Pauses only on fling, with no outer listener.
     */
    public PauseOnScrollListener() {
        this(0, null);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // E.g. with pauseState 2, TOUCH_SCROLL (1) resumes and FLING (2) pauses; IDLE always
        // resumes.
        if (scrollState >= pauseState) {
            imageLoader.pause();
        } else {
            imageLoader.resume();
        }
        if (externalListener != null) {
            externalListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (externalListener != null) {
            externalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

}
