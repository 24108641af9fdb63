package cn.Velmeria.PhonePlus.custom_view.parallax;

import android.view.View;

public interface OnParallaxScrollListener {

    /**
     * The scroll position changed, as View.onScrollChanged reports it.
     */
    void onScrollChanged(View view, int l, int t, int oldl, int oldt);
}
