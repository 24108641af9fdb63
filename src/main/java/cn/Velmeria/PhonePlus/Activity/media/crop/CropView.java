package cn.Velmeria.PhonePlus.Activity.media.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.media.CropUtil;

/**
 * Stacks an ImageView drawn through a matrix, the crop mask and a loading overlay. It handles
 * drag, pinch zoom, double-tap zoom and 90-degree rotation by a two-finger twist, and it re-aligns
 * the image to the crop window after each gesture.
 */
public class CropView extends FrameLayout {
    /**
     * A ImageView to display source file user want to crop.
     */
    ImageView imageView;
    /**
     * A mask view to display crop window region
     */
    private CropMaskView cropWindow;
    /**
     * A loading view to indicate user this application is working.
     */
    View loadingView;
    /**
     * URI of output file
     */
    Uri outputUri;
    /**
     * current bitmap.
     */
    Bitmap bitmap;
    /**
     * Width of the current bitmap
     */
    private float bitmapWidth;
    /**
     * Height of the current bitmap
     */
    private float bitmapHeight;
    /**
     * Width of final image output file after Crop. Default value is 200px.
     */
    private int outputWidth = 200;
    /**
     * Height of final image output file after Crop. Default value is 200px.
     */
    private int outputHeight = 200;
    /**
     * The quality of output file. From 0 - 100
     */
    int outputQuality = 75;
    /**
     * The rotation angle of current image.
     */
    private int rotation;
    /**
     * Rectangle which represent size of source image.
     */
    RectF imageRect = new RectF();
    /**
     * Rectangle which represent size of current displaying image.
     */
    private RectF displayRect = new RectF();
    /**
     * Rectangle which represent size of crop window.
     */
    RectF cropRect = new RectF();
    /**
     * The center point of crop window. This is used to do "center crop".
     */
    PointF cropCenter = new PointF();
    /**
     * Crop Event listener
     */
    private OnCropEventListener errorListener;
    /**
     * A throttle to control cropping. If this is true, User can't crop.
     */
    boolean cropping;
    /**
     * A state indicate if something has gone wrong.
     */
    boolean noError = true;
    /**
     * Flag to control animation. If this is false, Animation is disabled.
     */
    private boolean animated = true;
    /**
     * Flag to control image rotation. If this is false, rotation is disabled.
     */
    private boolean rotatable = true;
    /**
     * Flag to indicate if this view has been measured.
     */
    private boolean measured = false, attached = false;
    /**
     * Flag to control if can user touch this view.
     */
    private boolean touchable = true;
    /**
     * Flag to control if current loading image bitmap.
     */
    boolean loading = false;

    /**
     * Codes matched against the results of CropUtil's edge helpers in applyMatrix. The value 3 is
     * matched there as a literal, and -1 is reported as error -2.
     */
    private final int edgeNone = 0x00;
    private final int edgeCenter = 0x01;
    private final int edgeEnd = 0x02;

    /**
     * A twist rotates the image only when the finger angle changes by strictly more than 20 and
     * less than 120 degrees.
     */
    private final int swipeMinDistance = 20; // degrees
    private final int swipeMaxDistance = 120; // degrees
    /**
     * minScaleSize and minWindowSize are dp values passed through CropUtil.dp(). minScaleSizeF is
     * in pixels and is compared with bitmap and display sizes.
     */
    private final int minScaleSize = 50;
    private final int minWindowSize = 150;
    private final float touchSlop = 5;
    private final float minScaleSizeF = 50f;

    // 0: no touch, 1: dragging, 2: pinching
    private int touchMode = 0;
    boolean touchStarted = false;
    Matrix startMatrix = new Matrix(), workMatrix = new Matrix();
    private PointF downPoint = new PointF();
    private PointF pinchCenter = new PointF();
    /**
     * A tiny non-zero start value keeps distance / pinchStartDistance finite.
     */
    private float pinchStartDistance = 0.00000001f;
    private float pinchStartAngle = 0f;
    private final long doubleTapTimeout = 300L;
    private final float zoomInScale = 2f;
    private final float zoomOutScale = 1f;
    private final float maxZoomScale = 1.5f;
    private final float minZoomScale = 0.5f;
    private long lastTapTime = 0L;
    private int tapCount = 0;
    private final long rotateDelay = 20L;
    private final long scaleDelay = 20L;
    boolean busy = false;
    boolean matrixPending = false;
    final int maxDecodeSize, maxDecodePixels;

    /**
     * Constructor
     *
     * @param context
     */
    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Make sure DisplayMetrics is initialized.
        CropUtil.initDensity(context);
        // The views must exist before readAttributes, because readAttributes configures
        // cropWindow.
        setupViews(context);
        readAttributes(context, attrs);
        DisplayMetrics dis = context.getResources().getDisplayMetrics();
        // For example, a 1080x1920 screen gives maxDecodeSize = max(1080, 1200) = 1200 and
        // maxDecodePixels = max(2073600, 1440000) = 2073600.
        maxDecodeSize = Math.max(Math.min(dis.widthPixels, dis.heightPixels), 1200);
        maxDecodePixels = Math.max(dis.widthPixels * dis.heightPixels, 1200 * 1200);// calculate the max pixels can decode a bitmap
    }

    /**
     * initialize child views
     *
     * @param context
     */
    private void setupViews(Context context) {
        setBackgroundResource(android.R.color.black);
        // Setup imageView used to display source image
        imageView = new ImageView(context);
        // Setup cropWindow used to display crop frame
        cropWindow = new CropMaskView(context);
        // Setup loading view
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Loading overlay: mostly opaque black with a 34dp spinner. It stays hidden until a load
        // or a crop starts.
        FrameLayout frameLayout = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        Drawable indeterminate = getResources().getDrawable(R.drawable.progress_medium_holo);
        progressBar.setIndeterminateDrawable(indeterminate);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(CropUtil.dp(34), CropUtil.dp(34), Gravity.CENTER);
        frameLayout.addView(progressBar, params);
        frameLayout.setBackgroundColor(0xe6000000);
        frameLayout.setVisibility(View.GONE);
        loadingView = frameLayout;
        // The order of addView sets the drawing order: image at the bottom, mask above it, loading
        // overlay on top so it covers both.
        addView(imageView);
        addView(cropWindow);
        addView(loadingView);
    }

    /**
     * read attributes from the AttributeSet, and apply them on <code>CropWindow</code> and <code>this</code>
     *
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CropView);
        // Without an attribute, the window is a minWindowSize-dp square.
        int width = array.getDimensionPixelSize(
                R.styleable.CropView_crop_width, CropUtil.dp(minWindowSize));
        int height = array.getDimensionPixelSize(
                R.styleable.CropView_crop_height, CropUtil.dp(minWindowSize));
        Drawable cropImageDrawable = array.getDrawable(R.styleable.CropView_crop_mask_image);
        Drawable cropBfDrawable = array
                .getDrawable(R.styleable.CropView_crop_outside_background);
        Drawable cropWindowImage = array.getDrawable(R.styleable.CropView_crop_cross_image);
        rotatable = array.getBoolean(R.styleable.CropView_rotatable, true);
        animated = array.getBoolean(R.styleable.CropView_animation, true);
        // All values are read before recycle, because the TypedArray must not be used afterwards.
        array.recycle();
        // put attributes on CropWindow.
        cropWindow.setWindowSize(width, height);
        if (cropImageDrawable != null) {
            cropWindow.setWindowImageDrawable(cropImageDrawable);
        } else {
            cropWindow.setWindowImageResource(R.drawable.crop_window);
        }
        if (cropBfDrawable != null) {
            cropWindow.setMaskBackground(cropBfDrawable);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The crop rect depends on the image view's measured size, so it is recomputed on every
        // measure pass.
        measured = true;
        updateCropRect();
        applyPendingImage();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        applyPendingImage();
    }

    /**
     * A bitmap set before the view was both attached and measured is placed here, once. Clearing
     * attached stops later measure passes from re-centering the image until the view is attached
     * again.
     */
    private void applyPendingImage() {
        if (attached && measured) {
            if (bitmap != null) {
                // apply pending image now.
                boolean temp = animated;
                // Animation is off for the first placement so the image appears already in
                // position. The caller's setting is restored afterwards.
                animated = false;
                centerImage();
                animated = temp;
            }
            attached = false;
        }
    }

    /**
     * Centers the crop window in the image view. For example, a 1080x1600 view with a 600x600
     * window gives cropRect (240, 500, 840, 1100) and cropCenter (540, 800).
     */
    private final void updateCropRect() {
        if (measured) {
            float l = imageView.getMeasuredWidth() / 2f;
            float t = imageView.getMeasuredHeight() / 2f;
            float hw = cropWindow.getWindowWidth() / 2f;
            float hh = cropWindow.getWindowHeight() / 2f;
            cropCenter.set(l, t);
            cropRect.set(l - hw, t - hh, l + hw, t + hh);
        }
    }

    /**
     * Set the size for crop window. You must call this method to configure size for crop window.
     *
     * @param width  the width of the crop window
     * @param height The height of the crop window
     */
    public void setCropWindowSize(int width, int height) {
        // Values of zero or less throw instead of producing an empty crop rect.
        if (width <= 0 || height <= 0)
            throw new IllegalArgumentException("Width and Height can't be equal or lesser" + " than 0.");
        cropWindow.setWindowWidth(width);
        cropWindow.setWindowHeight(height);
        updateCropRect();
    }

    /**
     * Change the image displayed in crop window.
     *
     * @param resid The image resource.
     */
    public void setCropWindowImageResource(int resid) {
        cropWindow.setWindowImageResource(resid);
    }

    /**
     * Change the image displayed in crop window.
     *
     * @param drawable The drawable object.
     */
    public void setCropWindowImageDrawable(Drawable drawable) {
        cropWindow.setWindowImageDrawable(drawable);
    }

    /**
     * Change the image alpha displayed in crop window.
     *
     * @param alpha The alpha value,between 0 and 255.
     */
    public void setCropWindowImageAlpha(int alpha) {
        cropWindow.setWindowImageAlpha(alpha);
    }

    public void setRotatable(boolean rotatable) {
        this.rotatable = rotatable;
    }

    /**
     * Set if can touch this view. If this is set to false, Event can not be handled.
     *
     * @param touchable
     */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * Set display image from file by its path.
     *
     * @param path The path of file.
     */
    public void setImageFromPath(String path) {
        loadImage(path, true);
    }

    /**
     * Load image from a file in the background.
     *
     * @param path        the absolute path of the file to load.
     * @param keepRawSize passed on to the loading task together with the loaded bitmap.
     */
    public void loadImage(String path, boolean keepRawSize) {
        // While loading is true, cropImage does nothing.
        loading = true;
        loadingView.setVisibility(View.VISIBLE);
        new LoadBitmapTask(this, keepRawSize).execute(path);
    }

    /**
     * Set a bitmap to display in the View. Attention: Bitmap maybe been recycled when {@link
     * #clearBitmap()} is called.
     *
     * @param newBitmap bitmap loaded from file or stream.
     */
    public void setImageBitmap(Bitmap newBitmap) {
        setBitmap(newBitmap, true);
    }

    final void setImageBitmapRotated(Bitmap newBitmap, int degrees, boolean keepRawSize) {
        rotation = degrees;
        setBitmap(newBitmap, keepRawSize);
    }

    /**
     * Set a bitmap to display in the View. Attention: Bitmap maybe been recycled when {@link
     * #clearBitmap()} or this method is called.
     *
     * @param newBitmap   bitmap loaded from file or stream. This method will recycle the bitmap which is
     *                    before newBitmap.
     * @param keepRawSize If it is true, anti-aliasing is enabled for the displayed bitmap.
     */
    public void setBitmap(Bitmap newBitmap, boolean keepRawSize) {
        // The old bitmap is detached first and recycled only after the ImageView holds the new
        // one, so the view is never left showing a recycled bitmap.
        Bitmap oldBitmap = null;
        if (bitmap != null) {
            oldBitmap = bitmap;
            bitmap = null;
        }
        bitmapWidth = newBitmap == null ? 0f : newBitmap.getWidth();
        bitmapHeight = newBitmap == null ? 0f : newBitmap.getHeight();
        // A bitmap narrower or shorter than 50 px is reported as -4. If the listener returns true,
        // or there is no listener, the new and old bitmaps are both recycled and the view shows
        // nothing. If the listener returns false, the small bitmap is kept.
        if (newBitmap != null && (bitmapWidth < minScaleSizeF || bitmapHeight < minScaleSizeF)) {
            // Either height or width of bitmap is too small to crop,notify
            // user.
            if (reportError(-4)) {
                newBitmap.recycle();
                newBitmap = null;
                if (oldBitmap != null) {
                    oldBitmap.recycle();
                    oldBitmap = null;
                }
                bitmapWidth = bitmapHeight = 0f;
            }
        }
        imageView.setImageBitmap(newBitmap);
        if (keepRawSize) {
            // enable anti-alias to display bitmap.
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            drawable.setAntiAlias(true);
        }
        bitmap = newBitmap;
        // imageRect is the source size in bitmap pixels. displayRect matches it until a matrix
        // maps it.
        imageRect.set(0f, 0f, bitmapWidth, bitmapHeight);
        displayRect.set(0f, 0f, bitmapWidth, bitmapHeight);
        if (oldBitmap != null) {
            oldBitmap.recycle();
        }
        // When the view is not measured yet, placement is left to applyPendingImage.
        if (measured) {
            // apply new bitmap now.
            centerImage();
        }
    }

    /**
     * Moves the image center onto the crop center and re-applies the stored rotation if the
     * matrix's rotation differs. It then shrinks the image to fit the view height, then the width,
     * and never enlarges it. For example, a display height of 3000 in a 1500-high view gives sy =
     * 0.5.
     */
    private void centerImage() {
        if (!displayRect.isEmpty()) {
            Matrix matrix = new Matrix();
            matrix.set(imageView.getImageMatrix());
            float currentCenterX = displayRect.centerX();
            float currentCenterY = displayRect.centerY();
            float targetCenterX = cropCenter.x;
            float targetCenterY = cropCenter.y;
            float translateX = targetCenterX - currentCenterX;
            float translateY = targetCenterY - currentCenterY;
            matrix.postTranslate(translateX, translateY);
            float rotationDegree = CropUtil.getRotation(matrix) - rotation;
            if (rotationDegree != 0) {
                // The translated matrix is applied first, so the rotation pivot uses the moved
                // displayRect.
                applyMatrix(matrix, false);
                matrix.postRotate(rotation, displayRect.centerX(), displayRect.centerY());
            }

            float sx, sy;
            sy = getMeasuredHeight() / displayRect.height();
            if (sy < 1f) {
                matrix.postScale(sy, sy, targetCenterX, targetCenterY);
                // The height scale is applied before the width check, so sx is measured against
                // the already shrunk width.
                applyMatrix(matrix, false);
            }
            sx = getMeasuredWidth() / displayRect.width();
            if (sx < 1f) {
                matrix.postScale(sx, sx, targetCenterX, targetCenterY);
            }
            // The final apply passes reCrop, which snaps the image to the crop window.
            applyMatrix(matrix, true);
        }
    }

    /**
     * Copy the region under the crop window out of the bitmap, scaled to the output size and
     * rotated as the matrix is.
     *
     * @param bitmap
     * @param matrix
     * @return the cropped bitmap, or null if it could not be created.
     */
    protected Bitmap cropBitmap(Bitmap bitmap, Matrix matrix) {
        Bitmap result = null;
        if (bitmap != null) {
            try {
                float sx = CropUtil.getScaleX(matrix);
                float sy = CropUtil.getScaleY(matrix);
                // Crop rect in screen pixels converted to bitmap pixels. For example, a 600 px
                // wide cropRect at scale 2 gives w = 300. With cropRect.left 240 and
                // displayRect.left 40, x = 100.
                int w = Math.round(cropRect.width() / sx);
                int h = Math.round(cropRect.height() / sy);
                int x = Math.round((cropRect.left - displayRect.left) / sx);
                int y = Math.round((cropRect.top - displayRect.top) / sy);
                Rect mr = new Rect(x, y, x + w, y + h);
                Rect nr = new Rect(0, 0, outputWidth, outputHeight);
                System.gc();
                // The output is always outputWidth x outputHeight ARGB_8888, whatever the size of
                // the region, and the region is scaled into it. For example, 200x200 uses 160000
                // bytes.
                Bitmap output = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                int rotation = CropUtil.getRotation(matrix);
                // With a rotated matrix, the source rect, the target rect and the canvas are all
                // turned, so the output matches what the user sees.
                if (rotation != 0) {
                    CropUtil.rotateCropRect(mr, bitmap.getWidth(), bitmap.getHeight(), rotation);
                    CropUtil.rotateOutputRect(nr, rotation);
                    CropUtil.rotateCanvas(canvas, outputWidth, outputHeight, rotation);
                }
                canvas.drawBitmap(bitmap, mr, nr, null);
                result = output;
            } catch (Error e) {
                e.printStackTrace();
                reportError(-1);
            }
        }
        return result;
    }

    /**
     * Crop Bitmap by area user selected,then save this bitmap.
     */
    public void cropImage(OnCropListener action) {
        // Requests are ignored while a crop is running or an image is loading, so at most one save
        // task runs at a time.
        if (!cropping && !loading) {
            cropping = true;
            loadingView.setVisibility(View.VISIBLE);
            new SaveCropTask(this, action).execute();
        }
    }

    /**
     * This is a method you must pay attention to.Basically, you call this method to apply matrix on
     * your current image displayed.
     *
     * @param matrix  Any transformation you want apply on image bitmap
     * @param reCrop  true if you want to recrop this region, else false.
     */
    synchronized void applyMatrix(Matrix matrix, boolean reCrop) {
        float animScale = 0f;
        // displayRect always becomes the image's bounds under the given matrix. An empty result
        // leaves the ImageView matrix unchanged.
        matrix.mapRect(displayRect, imageRect);
        if (displayRect.isEmpty() || imageRect.isEmpty())
            return;
        imageView.setImageMatrix(matrix);
        if (reCrop) {
            // Recalculate the positon of this image,aligning them to
            // crop frame.
            int edgeX = CropUtil.getHorizontalEdge(displayRect, cropRect);
            int edgeY = CropUtil.getVerticalEdge(displayRect, cropRect);
            if (edgeX == -1 || edgeY == -1) {
                reportError(-2);
                return;
            }
            // If displayed bitmap has an image in the margin of the view,scroll
            // the image to have
            // no margin area on crop frame.
            if (!(edgeX == edgeNone && edgeY == edgeNone)) {
                float dx = 0, dy = 0, sx = 0, sy = 0;
                switch (edgeX) {
                    // A case without a break falls through. An edge alignment is used only when
                    // the image is wider than the crop frame; otherwise the code centers and
                    // scales it to fit.
                    case edgeNone:
                        break;
                    case edgeEnd: // Align view's right edge to crop frame's right edge.
                        if (CropUtil.isWiderThanCrop(displayRect, cropRect)) {
                            dx = cropRect.right - displayRect.right;
                            break;
                        }
                    case 3: // Align view's left edge to crop's left edge.
                        if (CropUtil.isWiderThanCrop(displayRect, cropRect)) {
                            dx = cropRect.left - displayRect.left;
                            break;
                        }
                    case edgeCenter: // Align view's center to crop frame's center and scale to fit it.
                        dx = cropCenter.x - displayRect.centerX();
                        sx = cropRect.width() / displayRect.width();
                        break;
                    default:
                        reportError(-2);
                        break;
                }
                switch (edgeY) {
                    case edgeNone:
                        break;
                    case edgeEnd: // Align view's bottom edge to crop frame's bottom edge.
                        if (CropUtil.isTallerThanCrop(displayRect, cropRect)) {
                            dy = cropRect.bottom - displayRect.bottom;
                            break;
                        }
                    case 3: // Align view's top edge to crop's top edge.
                        if (CropUtil.isTallerThanCrop(displayRect, cropRect)) {
                            dy = cropRect.top - displayRect.top;
                            break;
                        }
                    case edgeCenter: // Align view's center to crop frame's center and scale to fit it.
                        dy = cropCenter.y - displayRect.centerY();
                        sy = cropRect.height() / displayRect.height();
                        break;
                    default:
                        reportError(-2);
                        break;
                }
                float s, fix;
                // The larger of the two fit scales is used so that both sides cover the crop
                // frame. fix is the same change in matrix-scale units. For example, sx 1.2 at a
                // current scale of 0.5 gives s = 1.2 and fix = 0.1.
                if (sx > 0 || sy > 0) {
                    if (sx >= sy) {
                        // Fix width now.
                        try {
                            float scale = CropUtil.getScaleX(matrix);
                            fix = sx * scale - scale;
                            s = sx;
                        } catch (Error e) {
                            reportError(-3);
                            s = 1f;
                            fix = 0f;
                        }
                    } else if (sx < sy) {
                        // Fix height now.
                        try {
                            float scale = CropUtil.getScaleY(matrix);
                            fix = sy * scale - scale;
                            s = sy;
                        } catch (Error e) {
                            reportError(-3);
                            s = 1f;
                            fix = 0f;
                        }
                    } else {
                        s = 1f;
                        fix = 0f;
                    }
                } else {
                    s = 1f;
                    fix = 0f;
                }
                // A zero scale would collapse the matrix, so it falls back to 1.
                if (s == 0)
                    s = 1;
                // True when the image is more than 10dp smaller than the crop frame in either
                // direction.
                boolean bfTooLarge = cropRect.width() - displayRect.width() > CropUtil.dp(10) || cropRect.height() - displayRect.height() > CropUtil.dp(10);
                // Shifts of 5dp or more, or an image that is too small, animate when animation is
                // enabled. Smaller corrections are applied at once.
                if ((Math.abs(dx) >= CropUtil.dp(5) || Math.abs(dy) >= CropUtil.dp(5) || bfTooLarge) && animated) {
                    if (!bfTooLarge) {
                        matrix.postScale(s, s, displayRect.centerX(), displayRect.centerY());
                    } else {
                        animScale = fix;
                    }
                    new ScaleAnimTask(this).execute(dx, dy, animScale, animScale);
                } else {
                    matrix.postTranslate(dx, dy);
                    matrix.postScale(s, s, cropCenter.x, cropCenter.y);
                    // The nested call passes reCrop false, so the alignment does not recurse
                    // again.
                    applyMatrix(matrix, false);
                    matrixPending = false;
                    touchStarted = true;
                }
            }
        }
    }

    /**
     * Report an Error to OnErrorListener.
     *
     * @param code The error code.
     * @return true if activity can be finished, else false.
     */
    protected boolean reportError(int code) {
        // Any report clears noError, even when the listener asks to continue. Without a listener
        // the result is true.
        noError = false;
        if (errorListener != null) {
            return errorListener.onCropEvent(this, code);
        }
        return true;
    }

    /**
     * Set error listener for crop.
     *
     * @param listener
     */
    public void setOnErrorListener(OnCropEventListener listener) {
        this.errorListener = listener;
    }

    /**
     * Set the URI of the output file.
     */
    public void setOutput(Uri uri) {
        this.outputUri = uri;
    }

    /**
     * @param width  Set output width in pixels;
     * @param height Set output height in pixels;
     */
    public void setOutputSize(int width, int height) {
        // Sizes under 15 are ignored, and the previous output size is kept.
        if (width < 15 || height < 15)
            return;
        outputWidth = width;
        outputHeight = height;
    }

    /**
     * Set Quality of output file
     *
     * @param quality quality from 0 - 100;
     */
    public void setOutputQuality(int quality) {
        // Values outside 0 to 100 are ignored, and the previous quality is kept.
        if (quality < 0 || quality > 100)
            return;
        outputQuality = quality;
    }

    /**
     * Clean up the Bitmap.
     */
    public void clearBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            // Passing null also resets the image rects to zero size.
            setImageBitmap(bitmap);
        }
    }

    /**
     * Handles dragging, pinch zooming, double tap zooming and two finger rotation.
     *
     * @param event
     * @return
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the view cannot be touched, is busy, has a pending matrix, has no bitmap or is
        // cropping, touches are consumed and ignored.
        if (!touchable || busy || matrixPending || bitmap == null || cropping || cropping)
            return true;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchMode = 1;
                touchStarted = true;
                startMatrix.set(imageView.getImageMatrix());
                workMatrix.set(startMatrix);
                // Taps are counted within 300 ms of each other. A second finger, or a drag past
                // the slop, sets tapCount to 5 so that gesture never counts as a double tap.
                long curTime = System.currentTimeMillis();
                tapCount++;
                tapCount = curTime - lastTapTime <= doubleTapTimeout ? tapCount + 1 : 0;
                lastTapTime = curTime;
                break;
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                try {
                    // A double tap zooms to 2x when the scale is between 0.5 and 1.5, or when the
                    // image barely covers the crop frame. Otherwise it returns to 1x.
                    if (System.currentTimeMillis() - lastTapTime <= doubleTapTimeout && tapCount == 2) {
                        // Double tap: zoom in, or back to the original size.
                        float sx = CropUtil.getScaleX(startMatrix);
                        float sy = CropUtil.getScaleY(startMatrix);
                        workMatrix.set(startMatrix);
                        if (sx >= minZoomScale && sx <= maxZoomScale || sy >= minZoomScale && sy <= maxZoomScale
                                || displayRect.width() <= cropRect.width() + 5f
                                || displayRect.height() <= cropRect.height() + 5f) {
                            if (animated) {
                                // The task gets a change in scale. For example, sx 1.0 gives +1.0.
                                new ScaleAnimTask(this).execute(0f, 0f, zoomInScale - sx);
                            } else {
                                // The target divided by the current scale gives the factor. For
                                // example, sx 0.8 gives 2.5.
                                workMatrix.postScale(zoomInScale / sx, zoomInScale / sy, cropCenter.x, cropCenter.y);
                                applyMatrix(workMatrix, true);
                            }
                        } else if (sx >= maxZoomScale || sy >= maxZoomScale || sx < minZoomScale || sy < minZoomScale) {
                            if (animated) {
                                new ScaleAnimTask(this).execute(0f, 0f, zoomOutScale - sx);
                            } else {
                                workMatrix.postScale(zoomOutScale / sx, zoomOutScale / sy, cropCenter.x, cropCenter.y);
                                applyMatrix(workMatrix, true);
                            }
                        }
                        if (tapCount >= 2) {
                            tapCount = 0;
                        }
                        return true;
                    }
                } catch (AssertionError e) {
                    e.printStackTrace();
                    reportError(-3);
                }
                // At the end of a drag, the image is snapped back so it covers the crop frame.
                applyMatrix(workMatrix, true);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                tapCount = 5;
                if (touchMode == 1) {
                    touchMode = 2;
                    pinchStartDistance = CropUtil.getPointerDistance(event);
                    pinchCenter = CropUtil.getPointerCenter(event);
                    pinchStartAngle = CropUtil.getPointerAngle(event);
                    startMatrix.set(imageView.getImageMatrix());
                    // Fingers less than 50dp apart at the start of a pinch cancel it, because the
                    // scale ratio would jump too much.
                    if (pinchStartDistance < CropUtil.dp(minScaleSize)) {
                        touchMode = 0;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                tapCount = 5;
                if (touchMode == 2) {
                    float angle = CropUtil.getPointerAngle(event);
                    int degrees = (int) (angle - pinchStartAngle);
                    // A rotation also needs the fingers more than 150dp apart at release, and it
                    // turns 90 degrees in the direction of the twist.
                    if (rotatable && Math.abs(degrees) > swipeMinDistance && Math.abs(degrees) < swipeMaxDistance) {
                        float distance = CropUtil.getPointerDistance(event);
                        if (distance > CropUtil.dp(150)) {
                            // rotate 90 degrees of current bitmap.
                            touchMode = 1;
                            final int direct = (degrees > 0) ? 1 : ((degrees < 0) ? -1 : 0);
                            if (direct != 0) {
                                if (animated) {
                                    new RotateAnimTask(this).execute(direct);
                                    return true;
                                }
                                workMatrix.set(startMatrix);
                                workMatrix.postRotate(direct * 90, cropCenter.x, cropCenter.y);
                            } else {
                                applyMatrix(workMatrix, true);
                                return true;
                            }
                        } // else keep angle, only resize.
                    }
                }
                touchMode = 1;
                touchStarted = true;
                applyMatrix(workMatrix, true);
                // The pinch result becomes the base, so the finger that stays down continues from
                // here.
                startMatrix.set(workMatrix);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    if (touchStarted) {
                        // The drag origin is taken at the first move, and touchStarted is set
                        // again after a pinch, so a one-finger drag continues without a jump.
                        downPoint.set(event.getX(), event.getY());
                        touchStarted = false;
                    }
                    float dx = event.getX() - downPoint.x;
                    float dy = event.getY() - downPoint.y;
                    // A tap is cancelled only when the movement exceeds the slop on both axes.
                    if (Math.abs(dx) > touchSlop && Math.abs(dy) > touchSlop)
                        tapCount = 5;
                    workMatrix.set(startMatrix);
                    workMatrix.postTranslate(dx, dy);
                } else if (touchMode == 2) {
                    float distance = CropUtil.getPointerDistance(event);
                    float scale = distance / pinchStartDistance;
                    workMatrix.set(startMatrix);
                    try {
                        // Zooming in stops beyond scale 5. Zooming out stops once the smaller side
                        // is 50 px or less.
                        if ((CropUtil.getScaleX(workMatrix) > 5f || CropUtil.getScaleY(workMatrix) > 5f)
                                && scale > 1f) {
                            // the image is already enlarged enough, stop zooming in.
                            return true;
                        }
                        if (Math.min(displayRect.width(), displayRect.height()) <= minScaleSizeF && scale < 1f) {
                            return true;
                        }
                    } catch (AssertionError e) {
                        e.printStackTrace();
                        reportError(-3);
                    }
                    workMatrix.postScale(scale, scale, pinchCenter.x, pinchCenter.y);
                }
                break;
            default:
                // Other actions, such as cancel, snap the image back and report the event as not
                // handled.
                touchMode = 0;
                applyMatrix(workMatrix, true);
                return false;
        }
        // Moves are applied without alignment so the image follows the finger freely. Alignment
        // happens on release.
        applyMatrix(workMatrix, false);
        return true;
    }
}
