/*
 * A frame layout that inflates a layout with one window image and four surrounding filler views,
 * then sizes and styles them from XML attributes or later setter calls. The window size is kept
 * twice: in windowWidth/windowHeight and in the image's layout params. Each size setter updates
 * both together, so the getters and the laid-out size agree. The mask background setters give all
 * four filler views the same background. Static helpers hand out a size helper, the crop window
 * drawable and an oval mask drawable.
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

import cn.Velmeria.PhonePlus.Activity.R;

/**
 * 抠图遮罩，包括一个透明(或半透明)的窗口区域，及其周围的遮罩背景
 */
public class CropMask extends FrameLayout {
    /** 窗口宽高 */
    private int windowWidth, windowHeight;

    /**
     * Looked up once in initViews from the inflated layout; the other methods use them without
     * null checks.
     */
    private ImageView windowImage;
    private View spaceLeft, spaceRight, spaceTop, spaceBottom;

    public CropMask(Context context) {
        this(context, null);
    }

    public CropMask(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropMask(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews must run first, because initAttributes writes to windowImage's layout params.
        initViews(context);
        initAttributes(context, attrs);
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the layout's views directly to this FrameLayout.
        inflate(context, R.layout.crop_mask, this);
        windowImage = (ImageView) findViewById(R.id.crop_mask_window);
        spaceLeft = findViewById(R.id.crop_mask_space_left);
        spaceRight = findViewById(R.id.crop_mask_space_right);
        spaceTop = findViewById(R.id.crop_mask_space_top);
        spaceBottom = findViewById(R.id.crop_mask_space_bottom);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CropMask);
        // When the attribute is absent the value is the WRAP_CONTENT sentinel (-2), not a pixel
        // size, so getWindowWidth has to handle values of zero or less.
        windowWidth = a.getDimensionPixelSize(R.styleable.CropMask_window_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        windowHeight = a.getDimensionPixelSize(R.styleable.CropMask_window_height, ViewGroup.LayoutParams.WRAP_CONTENT);
        Drawable windowSrc = a.getDrawable(R.styleable.CropMask_window_src);
        Drawable windowBackground = a.getDrawable(R.styleable.CropMask_window_background);
        Drawable maskBackground = a.getDrawable(R.styleable.CropMask_mask_background);
        // The attribute values were already read out above, so recycling here does not affect
        // them.
        a.recycle();

        ViewGroup.LayoutParams layoutParams = windowImage.getLayoutParams();
        layoutParams.width = windowWidth;
        layoutParams.height = windowHeight;
        windowImage.setLayoutParams(layoutParams);

        // Each drawable overrides the layout's default only when its attribute was given.
        if (windowSrc != null) {
            windowImage.setImageDrawable(windowSrc);
        }
        if (windowBackground != null) {
            windowImage.setBackgroundDrawable(windowBackground);
        }
        if (maskBackground != null) {
            setMaskBackground(maskBackground);
        }
    }

    /**
     * @param width 窗口宽度,不可小于{@link ViewGroup.LayoutParams#WRAP_CONTENT}
     */
    public void setWindowWidth(int width) {
        // WRAP_CONTENT is -2 and MATCH_PARENT is -1, so both constants and any pixel size of 0 or
        // more pass; a smaller value is silently ignored and the old size stays.
        if (width >= ViewGroup.LayoutParams.WRAP_CONTENT) {
            windowWidth = width;
            ViewGroup.LayoutParams layoutParams = windowImage.getLayoutParams();
            layoutParams.width = width;
            windowImage.setLayoutParams(layoutParams);
        }
    }

    /**
     * @param height 窗口高度,不可小于{@link ViewGroup.LayoutParams#WRAP_CONTENT}
     */
    public void setWindowHeight(int height) {
        if (height >= ViewGroup.LayoutParams.WRAP_CONTENT) {
            windowHeight = height;
            ViewGroup.LayoutParams layoutParams = windowImage.getLayoutParams();
            layoutParams.height = height;
            windowImage.setLayoutParams(layoutParams);
        }
    }

    /**
     * @param width 窗口宽度,不可小于{@link ViewGroup.LayoutParams#WRAP_CONTENT}
     * @param height 窗口高度,不可小于{@link ViewGroup.LayoutParams#WRAP_CONTENT}
     */
    public void setWindowSize(int width, int height) {
        // Both values must pass; if either fails, neither dimension changes.
        if (width >= ViewGroup.LayoutParams.WRAP_CONTENT && height >= ViewGroup.LayoutParams.WRAP_CONTENT) {
            windowWidth = width;
            windowHeight = height;
            ViewGroup.LayoutParams layoutParams = windowImage.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            windowImage.setLayoutParams(layoutParams);
        }
    }

    public int getWindowWidth() {
        // A positive stored width wins; a sentinel or 0 falls back to the image's measured width,
        // which is 0 before layout. Example: windowWidth = -2 and the image laid out at 300px
        // returns 300.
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
        // ImageView.setAlpha(int) takes 0 to 255.
        windowImage.setAlpha(alpha);
    }

    @SuppressWarnings("deprecation")
    public void setWindowBackground(Drawable drawable) {
        windowImage.setBackgroundDrawable(drawable);
    }

    public void setMaskBackgroundResource(int resId) {
        // The same resource goes to all four filler views so the mask looks uniform around the
        // window.
        spaceLeft.setBackgroundResource(resId);
        spaceRight.setBackgroundResource(resId);
        spaceTop.setBackgroundResource(resId);
        spaceBottom.setBackgroundResource(resId);
    }

    @SuppressWarnings("deprecation")
    public void setMaskBackground(Drawable drawable) {
        spaceLeft.setBackgroundDrawable(drawable);
        spaceRight.setBackgroundDrawable(drawable);
        spaceTop.setBackgroundDrawable(drawable);
        spaceBottom.setBackgroundDrawable(drawable);
    }

    public static WindowSizeHelper getMaskWindowSizeHelper() {
        // Returns a new helper on every call; nothing is shared between callers.
        return new WindowSizeHelper();
    }

    public static Drawable getCropWindowDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.crop_window);
    }

    public static Drawable createMaskDrawable(Context context, int width, int height, float round) {
        // Builds a new OvalMaskDrawable from width, height and round on every call.
        return new OvalMaskDrawable(width, height, round);
    }

}
