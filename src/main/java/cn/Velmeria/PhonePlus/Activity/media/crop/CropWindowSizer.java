/*
 * Sizes the CropView's crop window once, just before its first draw. It gives WindowSizeHelper the
 * requested output aspect ratio and an area made of the screen width and the view's measured
 * height, each reduced by a margin on both sides.
 */
package cn.Velmeria.PhonePlus.Activity.media.crop;

import android.content.res.Resources;
import android.view.ViewTreeObserver;

import cn.Velmeria.PhonePlus.Activity.R;

/**
 * 
 * Sizes the crop window of the activity's CropView once it has been measured.
 * 
 * 
 */
class CropWindowSizer implements ViewTreeObserver.OnPreDrawListener {
    
    final CropActivity activity;
    final int width, height;
    
    CropWindowSizer(CropActivity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }
    
    @Override
    public boolean onPreDraw() {
        // Removing itself first means the sizing runs only once.
        activity.cropView.getViewTreeObserver().removeOnPreDrawListener(this);
        Resources res = activity.getResources();
        // The margin is doubled to cover both sides. For example, a 40 px margin on a 1080 px wide
        // screen leaves w = 1000.
        int padding = activity.getResources().getDimensionPixelOffset(R.dimen.max_crop_window_min_margin) * 2;
        int w = res.getDisplayMetrics().widthPixels - padding;
        int h = activity.cropView.getMeasuredHeight() - padding;
        WindowSizeHelper helper = new WindowSizeHelper();
        helper.setAspectRatio((float) width, (float) height);
        helper.setContainerSize(w, h);
        helper.computeResultSize(w, h);
        activity.cropView.setCropWindowSize(helper.getResultWidth(), helper.getResultHeight());
        return true;
    }
}
