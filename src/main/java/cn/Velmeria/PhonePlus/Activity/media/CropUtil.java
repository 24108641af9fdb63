package cn.Velmeria.PhonePlus.Activity.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;

/**
 * Helpers of the image picker and the crop screen: screen density, storage, matrix and touch
 * geometry, and decoding and saving bitmaps. Rotations are clockwise degrees 0, 90, 180 or 270.
 */
public class CropUtil {

    /**
     * Where the picker writes its result when the caller's output path cannot be used.
     */
    public static final String DEFAULT_DIR = SdCardManager.TEMP_DIR;

    private static float density = 1f;

    public static void init(Context context) {
        initDensity(context);
    }

    public static void initDensity(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dp(int value) {
        return (int) (value * density + 0.5f);
    }

    public static boolean isSdCardAvailable() {
        return SdCardManager.isSdCardMounted();
    }

    /**
     * The horizontal scale of the matrix, whatever its rotation.
     */
    public static float getScaleX(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    public static float getScaleY(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSKEW_X], v[Matrix.MSCALE_Y]);
    }

    public static int getRotation(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        int degrees = (int) Math.round(Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X])));
        return (degrees + 360) % 360;
    }

    /**
     * Turns a rect measured on the image as shown (rotated) into the same region of the
     * unrotated bitmap of the given size.
     */
    public static void rotateCropRect(Rect rect, int bitmapWidth, int bitmapHeight, int rotation) {
        int l = rect.left, t = rect.top, r = rect.right, b = rect.bottom;
        switch (rotation) {
            case 90:
                rect.set(t, bitmapHeight - r, b, bitmapHeight - l);
                break;
            case 180:
                rect.set(bitmapWidth - r, bitmapHeight - b, bitmapWidth - l, bitmapHeight - t);
                break;
            case 270:
                rect.set(bitmapWidth - b, l, bitmapWidth - t, r);
                break;
        }
    }

    /**
     * A quarter turn swaps the output's width and height.
     */
    public static void rotateOutputRect(Rect rect, int rotation) {
        if (rotation == 90 || rotation == 270) {
            rect.set(rect.left, rect.top, rect.left + rect.height(), rect.top + rect.width());
        }
    }

    /**
     * Turns the canvas so that the unrotated bitmap drawn on it comes out rotated.
     */
    public static void rotateCanvas(Canvas canvas, int width, int height, int rotation) {
        switch (rotation) {
            case 90:
                canvas.translate(width, 0);
                break;
            case 180:
                canvas.translate(width, height);
                break;
            case 270:
                canvas.translate(0, height);
                break;
        }
        canvas.rotate(rotation);
    }

    /**
     * How the image must move sideways to cover the crop frame: 0 it covers it, 1 it is narrower
     * and is centered, 2 its right edge is inside the frame, 3 its left edge is; -1 for an empty
     * rect.
     */
    public static int getHorizontalEdge(RectF display, RectF crop) {
        if (display.isEmpty() || crop.isEmpty()) return -1;
        if (display.width() < crop.width()) return 1;
        if (display.left > crop.left) return 3;
        if (display.right < crop.right) return 2;
        return 0;
    }

    public static int getVerticalEdge(RectF display, RectF crop) {
        if (display.isEmpty() || crop.isEmpty()) return -1;
        if (display.height() < crop.height()) return 1;
        if (display.top > crop.top) return 3;
        if (display.bottom < crop.bottom) return 2;
        return 0;
    }

    public static boolean isWiderThanCrop(RectF display, RectF crop) {
        return display.width() >= crop.width();
    }

    public static boolean isTallerThanCrop(RectF display, RectF crop) {
        return display.height() >= crop.height();
    }

    /**
     * The sideways move that brings the image over the crop frame, 0 when it already covers it.
     */
    public static int getHorizontalOffset(RectF display, RectF crop) {
        if (display.left > crop.left) return Math.round(crop.left - display.left);
        if (display.right < crop.right) return Math.round(crop.right - display.right);
        return 0;
    }

    public static int getVerticalOffset(RectF display, RectF crop) {
        if (display.top > crop.top) return Math.round(crop.top - display.top);
        if (display.bottom < crop.bottom) return Math.round(crop.bottom - display.bottom);
        return 0;
    }

    /**
     * The share of an animation done at step i of 81.
     */
    public static float getProgressRate(int i) {
        return i / 81f;
    }

    public static float getPointerDistance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    public static PointF getPointerCenter(MotionEvent event) {
        return new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    /**
     * The angle in degrees of the line from the first finger to the second.
     */
    public static float getPointerAngle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    /**
     * Decodes the file at a power-of-two sample size that keeps the longer side within maxSize
     * and the pixel count within maxPixels; null when it cannot be decoded.
     */
    public static Bitmap decodeBitmap(String path, Bitmap.Config config, int maxSize, int maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSize
                || (long) options.outWidth * options.outHeight / ((long) sample * sample) > maxPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * The clockwise rotation the photo's EXIF orientation asks for.
     */
    public static int readImageRotation(String path) {
        return BitmapUtils.getExifRotation(path);
    }

    /**
     * Saves the bitmap as JPEG at the given quality; false when it cannot be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        return BitmapUtils.saveBitmapWithQuality(bitmap, path, Bitmap.CompressFormat.JPEG, quality);
    }
}
