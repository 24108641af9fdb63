package cn.Velmeria.PhonePlus.custom_view;

import cn.Velmeria.PhonePlus.custom_view.parallax.ParallaxScrollView;

public interface OnScrollStateListener {

    /**
     * Called while the top of a ParallaxScrollView is pulled down (pulling true) and once when it
     * is let go (pulling false), with the distance pulled in pixels.
     */
    void onScrollStateChanged(ParallaxScrollView view, int distance, boolean pulling);
}
