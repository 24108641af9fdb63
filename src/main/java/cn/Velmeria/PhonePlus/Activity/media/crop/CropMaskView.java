/*
 * A frame layout that inflates a crop mask layout holding a window image and four mask views
 * around it, then sizes and styles them from XML attributes. The constructors chain to the
 * three-argument one. It inflates the layout before reading attributes, because attribute handling
 * writes into the window image's layout params. The size setters keep the stored width and height
 * in step with those layout params. The getters fall back to the laid-out size when no positive
 * size is stored. Static helpers hand out a size calculator, the default window drawable and an
 * oval mask drawable.
 */
package cn.Velmeria.PhonePlus.Activity.media.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StyleableResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;

public class CropMaskView extends FrameLayout {

    private ImageView windowImage;
    private View maskSpaceLeft;
    private View maskSpaceRight;
    private View maskSpaceTop;
    private View maskSpaceBottom;
    private int windowWidth;
    private int windowHeight;

    public CropMaskView(Context context) {
        this(context, null);
    }

    public CropMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first: initAttributes reads the window image's layout params, which
        // exist only once the layout is inflated and the views are found.
        initViews(context);
        initAttributes(context, attrs);
    }

    private void initViews(Context context) {
        inflate(context, LayoutIds.crop_mask, this);
        windowImage = (ImageView) findViewById(ViewIds.crop_mask_window);
        maskSpaceLeft = findViewById(ViewIds.crop_mask_space_left);
        maskSpaceRight = findViewById(ViewIds.crop_mask_space_right);
        maskSpaceTop = findViewById(ViewIds.crop_mask_space_top);
        maskSpaceBottom = findViewById(ViewIds.crop_mask_space_bottom);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.CropMask);
        // Without the attribute the default is WRAP_CONTENT (-2), so the window wraps its image; a
        // given dimension is converted to whole pixels.
        windowWidth = a.getDimensionPixelSize(StyleableResources.CropMask_window_width, LayoutParams.WRAP_CONTENT);
        windowHeight = a.getDimensionPixelSize(StyleableResources.CropMask_window_height, LayoutParams.WRAP_CONTENT);
        Drawable windowSrc = a.getDrawable(StyleableResources.CropMask_window_src);
        Drawable windowBackground = a.getDrawable(StyleableResources.CropMask_window_background);
        Drawable maskBackground = a.getDrawable(StyleableResources.CropMask_mask_background);
        // The typed array is recycled only after every value, drawables included, has been read
        // out of it.
        a.recycle();

        ViewGroup.LayoutParams lp = windowImage.getLayoutParams();
        lp.width = windowWidth;
        lp.height = windowHeight;
        windowImage.setLayoutParams(lp);

        if (windowSrc != null) windowImage.setImageDrawable(windowSrc);
        if (windowBackground != null)
            windowImage.setBackgroundDrawable(windowBackground);
        // A mask drawable from XML goes through setMaskBackground, so all four mask views share
        // the same instance.
        if (maskBackground != null) {
            setMaskBackground(maskBackground);
        }
    }

    public void setWindowWidth(int width) {
        // Values below WRAP_CONTENT (-2) are ignored, while -2, -1 (MATCH_PARENT), zero and
        // positive pixel sizes are accepted; for example -3 leaves the window unchanged.
        if (width < LayoutParams.WRAP_CONTENT) return;
        windowWidth = width;
        ViewGroup.LayoutParams lp = windowImage.getLayoutParams();
        lp.width = width;
        windowImage.setLayoutParams(lp);
    }

    public void setWindowHeight(int height) {
        if (height < LayoutParams.WRAP_CONTENT) return;
        windowHeight = height;
        ViewGroup.LayoutParams lp = windowImage.getLayoutParams();
        lp.height = height;
        windowImage.setLayoutParams(lp);
    }

    public void setWindowSize(int width, int height) {
        // Both values are checked before either is stored, so one bad value leaves width and
        // height untouched.
        if (width < LayoutParams.WRAP_CONTENT || height < LayoutParams.WRAP_CONTENT) return;
        windowWidth = width;
        windowHeight = height;
        ViewGroup.LayoutParams lp = windowImage.getLayoutParams();
        lp.width = width;
        lp.height = height;
        windowImage.setLayoutParams(lp);
    }

    public int getWindowWidth() {
        // A stored WRAP_CONTENT, MATCH_PARENT or zero is not positive, so the window's laid-out
        // width is returned instead, which is 0 before the first layout pass.
        return windowWidth > 0 ? windowWidth : windowImage.getWidth();
    }

    public int getWindowHeight() {
        return windowHeight > 0 ? windowHeight : windowImage.getHeight();
    }

    public void setWindowImageResource(int resId) {
        windowImage.setImageResource(resId);
    }

    public void setWindowImageDrawable(Drawable drawable) {
        windowImage.setImageDrawable(drawable);
    }

    public void setWindowImageAlpha(int alpha) {
        windowImage.setAlpha(alpha);
    }

    public void setWindowBackground(Drawable drawable) {
        windowImage.setBackgroundDrawable(drawable);
    }

    /**
     * The same background goes to all four mask views, so the whole area around the window looks
     * alike.
     */
    public void setMaskBackgroundResource(int resId) {
        maskSpaceLeft.setBackgroundResource(resId);
        maskSpaceRight.setBackgroundResource(resId);
        maskSpaceTop.setBackgroundResource(resId);
        maskSpaceBottom.setBackgroundResource(resId);
    }

    public void setMaskBackground(Drawable drawable) {
        maskSpaceLeft.setBackgroundDrawable(drawable);
        maskSpaceRight.setBackgroundDrawable(drawable);
        maskSpaceTop.setBackgroundDrawable(drawable);
        maskSpaceBottom.setBackgroundDrawable(drawable);
    }

    /**
     * Each call returns a fresh helper that shares no state with other helpers.
     */
    public static WindowSizeHelper getMaskWindowSizeHelper() {
        return new WindowSizeHelper();
    }

    public static Drawable getDefaultWindowDrawable(Context context) {
        return context.getResources().getDrawable(DrawableResources.crop_window);
    }

    /**
     * Builds an oval mask that fills the area outside the oval with maskColor and outlines the
     * oval in strokeColor at strokeWidth pixels.
     */
    public static Drawable createMaskDrawable(Context context,
                                              int strokeColor, int maskColor, float strokeWidth) {
        return new OvalMaskDrawable(strokeColor, maskColor, strokeWidth);
    }
}
