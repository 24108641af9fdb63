/*
 * Decodes image files, resources and streams into bitmaps at reduced size, applies the EXIF
 * orientation, and scales or center-crops the result to requested dimensions. It also writes
 * bitmaps back out as compressed files. Most file decode paths first read only the bounds, turn
 * them into an inSampleSize with calculateSampleSize or calculateSampleSizeByArea (both passed
 * through normalizeSampleSize), then decode again with that sample. Several methods recycle
 * bitmaps they are given, so a caller must use only the returned bitmap afterwards.
 * setViewBackgroundAsync moves resource decoding onto a pool thread through ResourceBitmapTask.
 */
package cn.Velmeria.PhonePlus.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;

import cn.Velmeria.PhonePlus.common.Typed;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

public class BitmapUtils
{
    /**
     * Returns null for an empty path or a non-positive size. Otherwise it decodes with a sample
     * from the bounds pass and rotates by the EXIF angle. Then it either center-crops to exactly
     * reqWidth by reqHeight (cropExtra) or shrinks proportionally to fit inside them. If the
     * decode yields null, reading its width throws, and the catch returns the still-null
     * rotatedBitmap.
     */
    public static Bitmap loadScaledBitmap(String path, int reqWidth, int reqHeight, boolean cropExtra)
    {
        if (!TextUtils.isEmpty(path) && reqWidth > 0 && reqHeight > 0)
        {
            Bitmap rotatedBitmap = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight
            // are filled for calculateSampleSize.
            BitmapFactory.decodeFile(path, options); // read size only

            options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // RGB_565 stores 2 bytes per pixel and has no alpha channel, halving memory against
            // ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            try
            {
                int rotation = readExifRotation(path);
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                Bitmap sampledBitmap = BitmapFactory.decodeFile(path, options);
                rotatedBitmap = Bitmap.createBitmap(sampledBitmap, 0, 0, sampledBitmap.getWidth(), sampledBitmap.getHeight(), matrix, true);
                if (rotatedBitmap != null)
                {
                    if (cropExtra)
                    {
                        return scaleBitmap(rotatedBitmap, reqWidth, reqHeight);
                    }
                    else
                    {
                        // Example: a rotated bitmap of 1000x750 fitted into 800x800 gives ratio
                        // min(0.8, 1.067) = 0.8, so the output is 800x600.
                        float ratio = computeScaleRatio(rotatedBitmap.getWidth(), rotatedBitmap.getHeight(), reqWidth, reqHeight);
                        return Bitmap.createScaledBitmap(rotatedBitmap, (int) (rotatedBitmap.getWidth() * ratio), (int) (rotatedBitmap.getHeight() * ratio), true);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // if only the scaling failed, fall back to the rotated bitmap
                return rotatedBitmap;
            }
        }
        return null;
    }
    
    /**
     * Never enlarges: it returns 1 when the image already fits both limits. Otherwise it returns
     * the smaller of the two ratios, so both sides fit. Example: 2000x1000 into 500x500 gives
     * min(0.25, 0.5) = 0.25, i.e. 500x250.
     */
    public static float computeScaleRatio(int w, int h, int reqWidth, int reqHeight)
    {
        if (w <= reqWidth && h <= reqHeight)
            return 1.0f;
        return Math.min((float) reqWidth / w, (float) reqHeight / h);
    }
    
    /**
     * Maps the EXIF orientation tag to clockwise degrees 0, 90, 180 or 270. Any other tag value,
     * including mirrored orientations, and any read failure give 0.
     */
    public static int readExifRotation(String filename)
    {
        int rotation = 0;
        try
        {
            ExifInterface exif = new ExifInterface(filename);
            int ret = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ret)
            {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return rotation;
    }
    
    /**
     * Bit 0 of bitmapFlags selects scale-and-crop even when the bitmap is smaller than the target.
     * Bit 1 allows recycling the input. With bit 0 clear and the bitmap smaller in some dimension,
     * it is drawn unscaled and centered on a new target-sized canvas. Otherwise it is scaled so it
     * covers the target, then center-cropped. scaleBitmapWithFlags always sets bit 0, so calls
     * through it never reach the padding branch. An OutOfMemoryError during scaling or cropping
     * makes it return null.
     */
    private static Bitmap cropOrScaleBitmap(Matrix m, Bitmap scaledBitmap, int width, int height, int bitmapFlags)
    {
        boolean filterImageWhenScaling = (bitmapFlags & 0x1) != 0;
        boolean recycleBitmap = (bitmapFlags & 0x2) != 0;
        Bitmap resultBitmap = null;
        // A negative dw or dh means the bitmap is narrower or shorter than the target on that
        // axis.
        int dw = scaledBitmap.getWidth() - width;
        int dh = scaledBitmap.getHeight() - height;
        if (!filterImageWhenScaling && (dw < 0 || dh < 0))
        {
            // need to add padding
            resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(resultBitmap);
            // On an axis where the bitmap is larger, sx or sy skips half the excess to take the
            // center. Example: bitmap 300x100, target 200x200 gives sx=50, sy=0, srcRect
            // (50,0,250,100), dy=50 and dstRect (0,50,200,150).
            int sx = Math.max(0, dw / 2);
            int sy = Math.max(0, dh / 2);
            Rect srcRect = new Rect(sx, sy, Math.min(width, scaledBitmap.getWidth()) + sx, Math.min(height, scaledBitmap.getHeight()) + sy);
            int dx = (width - srcRect.width()) / 2;
            int dy = (height - srcRect.height()) / 2;
            Rect dstRect = new Rect(dx, dy, width - dx, height - dy);
            c.drawBitmap(scaledBitmap, srcRect, dstRect, null);
            if (recycleBitmap)
            {
                scaledBitmap.recycle();
            }
        }
        else
        {
            float scale = 0;
            // Scale horizontally or vertically depending on which ratio is
            // greater. We don't want the scaled bitmap to be smaller than the
            // requested dimension
            if (scaledBitmap.getWidth() / (float) scaledBitmap.getHeight() > (float) width / height)
            {
                scale = height / (float) scaledBitmap.getHeight();
                // Factors between 0.9 and 1 skip scaling, and the crop then takes the center at
                // original size. Example: a bitmap height of 1000 against a target of 950 gives
                // 0.95, so 950 rows are cut from the middle instead of resampling.
                if (scale < .9F || scale > 1F)
                {
                    // setScale replaces whatever the caller's matrix held, so only the matrix
                    // object is reused, not its contents.
                    m.setScale(scale, scale);
                }
                else
                {
                    m = null;
                }
            }
            else
            {
                scale = width / (float) scaledBitmap.getWidth();
                if (scale < .9F || scale > 1F)
                {
                    m.setScale(scale, scale);
                }
                else
                {
                    m = null;
                }
            }
            Bitmap resizedBitmap = null;
            if (m != null)
            {
                // The bitmap was scaled, the scaled bitmap is stored in
                // resizedBitmap
                try
                {
                    resizedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), m, true);
                }
                catch (OutOfMemoryError e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                // The bitmap was not scaled, the bitmap to crop is
                // scaledBitmap
                resizedBitmap = scaledBitmap;
            }
            // The input is recycled here only when it is not itself the bitmap about to be
            // cropped.
            if (recycleBitmap && resizedBitmap != scaledBitmap)
            {
                scaledBitmap.recycle();
            }
            
            if (resizedBitmap != null)
            {
                // Finally, crop the bitmap
                int x0 = Math.max(0, resizedBitmap.getWidth() - width);
                int y0 = Math.max(0, resizedBitmap.getHeight() - height);
                try
                {
                    resultBitmap = Bitmap.createBitmap(resizedBitmap, x0 / 2, y0 / 2, width, height);
                    if (resultBitmap != resizedBitmap && (recycleBitmap || resizedBitmap != scaledBitmap))
                    {
                        // Recycle the intermediate bitmap unless it is the result
                        // or the caller's bitmap that must be kept
                        resizedBitmap.recycle();
                    }
                }
                catch (OutOfMemoryError e)
                {
                }
            }
        }
        return resultBitmap;
    }
    
    /**
     * Flags 0 means the caller's bitmap is never recycled; bit 0 is added by scaleBitmapWithFlags.
     */
    public static Bitmap scaleBitmap(Bitmap in, int width, int height)
    {
        return scaleBitmapWithFlags(in, width, height, 0);
    }
    
    /**
     * A null input returns null. It ORs in bit 0 so cropOrScaleBitmap always takes the
     * scale-and-center-crop path, and the output is exactly width by height unless memory runs
     * out.
     */
    public static Bitmap scaleBitmapWithFlags(Bitmap in, int width, int height, int bitmapFlags)
    {
        Bitmap out = null;
        if (in != null)
        {
            float scale = 0f;
            if (in.getWidth() < in.getHeight())
            {
                scale = width / (float) in.getWidth();
            }
            else
            {
                scale = height / (float) in.getHeight();
            }
            Matrix m = new Matrix();
            m.setScale(scale, scale);
            out = cropOrScaleBitmap(m, in, width, height, bitmapFlags | 1);
        }
        return out;
    }
    
    public static Bitmap decodeSampledFile(String filename, int reqWidth, int reqHeight)
    {
        return decodeSampledFileWithConfig(filename, reqWidth, reqHeight, Bitmap.Config.RGB_565);
    }
    
    /**
     * Uses the same two-pass decode as loadScaledBitmap but without rotation. Any Throwable from
     * the second decode, including OutOfMemoryError, is logged and yields null.
     */
    public static Bitmap decodeSampledFileWithConfig(String filename, int reqWidth, int reqHeight, Bitmap.Config preferredConfig)
    {
        Bitmap bitmap = null;
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        options.inInputShareable = true;
        
        // read size only
        BitmapFactory.decodeFile(filename, options);
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = preferredConfig;
        try
        {
            bitmap = BitmapFactory.decodeFile(filename, options);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    /**
     * Decodes at full resolution with EXIF rotation via decodeFileRotated with area 0. As there,
     * an undecodable file is deleted.
     */
    public static Bitmap decodeFileRgb565(String filename)
    {
        return decodeFileWithConfig(filename, Bitmap.Config.RGB_565);
    }
    
    /**
     * The passed bitmap is always recycled, so the caller must switch to the returned bitmap.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return rotatedBitmap;
    }
    
    /**
     * A SoftReference keeps the queued task from holding the view strongly. If the view is
     * reclaimed before the task runs, nothing is applied. Decoding runs on a pool thread and the
     * background is set later through the main handler.
     */
    public static void setViewBackgroundAsync(View view, int resourceId)
    {
        Reference<View> viewReference = new SoftReference<View>(view);
        ThreadPoolManager.getInstance().submitTask(new ResourceBitmapTask(viewReference, resourceId));
    }
    
    /**
     * Passes targetArea 0, so no sampling is applied.
     */
    public static Bitmap decodeFileWithConfig(String filename, Bitmap.Config preferredConfig)
    {
        return decodeFileRotated(filename, preferredConfig, 0);
    }
    
    /**
     * The stream is closed in the finally block whether decoding returns or throws; close failures
     * are only logged.
     */
    public static Bitmap decodeResource(Context context, int resourceId, Bitmap.Config preferredConfig)
    {
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        try
        {
            return decodeStream(inputStream, preferredConfig);
        }
        finally
        {
            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Decodes the whole stream with no sampling. Other exceptions are logged and give null. On
     * OutOfMemoryError it retries once with inSampleSize 2 on the same stream object, and an error
     * from that retry propagates to the caller.
     */
    public static Bitmap decodeStream(InputStream inputStream, Bitmap.Config preferredConfig)
    {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = preferredConfig;
        try
        {
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        catch (OutOfMemoryError error)
        {
            error.printStackTrace();
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        }
        return bitmap;
    }
    
    /**
     * A positive targetArea samples the image down toward that pixel count; zero or less decodes
     * at full size. Returns null unless the path names an existing regular file. The file is
     * deleted when decoding throws an Exception or returns null, while an OutOfMemoryError returns
     * null and keeps the file.
     */
    public static Bitmap decodeFileRotated(String filename, Bitmap.Config preferredConfig, int targetArea)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (targetArea > 0)
        {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filename, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = calculateSampleSizeByArea(options, targetArea);
        }
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = preferredConfig;
        File file = new File(filename);
        if (file != null && file.exists() && file.isFile())
        {
            Bitmap bitmap = null;
            try
            {
                bitmap = BitmapFactory.decodeFile(filename, options);
                // Rotation is read only after a successful decode. rotateBitmap recycles the
                // unrotated bitmap it replaces.
                int rotation = getExifRotation(filename);
                if (rotation != 0)
                {
                    bitmap = rotateBitmap(rotation, bitmap);
                }
            }
            catch (Exception e)
            {
                // the file cannot be decoded, remove it
                if (file != null && file.exists())
                {
                    file.delete();
                }
                return null;
            }
            catch (OutOfMemoryError e)
            {
                return null;
            }
            if (bitmap != null)
            {
                return bitmap;
            }
            // A null decode that did not throw is treated like a failed one, and the file is
            // removed.
            if (file != null && file.exists())
            {
                file.delete();
            }
        }
        return null;
    }
    
    /**
     * get a sample size valid in the BitmapFactory API
     */
    private static int normalizeSampleSize(int sample)
    {
        // Maps 3, 5 and 6 to 4; 7 and 9–12 to 8; 13–15 and 17–24 to 16; and 25–31 and 33–47 to 32.
        // Values up to 2, exact powers of two and values of 48 or more are returned unchanged.
        // Example: 5 becomes 4, so the decode is somewhat larger than the computed sample would
        // give.
        if (sample > 1 && sample < 2)
        {
            sample = 2;
        }
        else if ((sample > 2 && sample < 4) || (sample > 4 && sample <= 6))
        {
            sample = 4;
        }
        else if ((sample > 6 && sample < 8) || (sample > 8 && sample <= 12))
        {
            sample = 8;
        }
        else if ((sample > 12 && sample < 16) || (sample > 16 && sample <= 24))
        {
            sample = 16;
        }
        else if ((sample > 24 && sample < 32) || (sample > 32 && sample < 48))
        {
            sample = 32;
        }
        return sample;
    }
    
    /**
     * Returns 1 when the image fits both limits. Otherwise it starts from the rounded ratio of the
     * shorter side and increments until the decoded pixel count is at most twice the requested
     * area. Example: 4000x3000 for 800x600 starts at round(3000/600) = 5, and 12,000,000/25 =
     * 480,000 is under 960,000. So 5 is kept and normalized to 4, giving about 1000x750.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (width > reqWidth || height > reqHeight)
        {
            if (width > height)
            {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            }
            else
            {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
            
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            // A rounded start of 0, from a side under half its limit, divides as float to
            // infinity, so the loop raises the sample to at least 1.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap)
            {
                inSampleSize++;
            }
        }
        return normalizeSampleSize(inSampleSize);
    }
    
    /**
     * Finds the smallest integer n with pixels/n² no greater than targetArea, then normalizes it.
     * Example: 3000x2000 (6,000,000 pixels) with a target of 1,000,000 gives n=3 (666,666),
     * normalized to 4, about 750x500.
     */
    public static int calculateSampleSizeByArea(BitmapFactory.Options options, int targetArea)
    {
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (width * height > targetArea)
        {
            final float totalPixels = width * height;
            while (totalPixels / (inSampleSize * inSampleSize) > targetArea)
            {
                inSampleSize++;
            }
        }
        return normalizeSampleSize(inSampleSize);
    }
    
    public static void recycleBitmaps(Bitmap... bitmapList)
    {
        try
        {
            // Nulls and already-recycled entries are skipped. An exception ends the loop, leaving
            // later entries unrecycled, and is only logged.
            for (Bitmap bitmap : bitmapList)
            {
                if (null != bitmap && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 压缩图片
     * 
     * @param source 源图片路径
     * @param dst 压缩后的路径
     * @param target_area 目标像素面积
     * @return 是否成功
     */
    public static boolean compressImageFile(Typed.EImageType imageType, String dst, String source, int target_area)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        // The pixel count is divided by target_area in integer arithmetic before the square root,
        // and a zero target_area throws ArithmeticException. Example: 4000x3000 with 1,000,000
        // gives sqrt(12) ≈ 3.46, so the target is 1154x866.
        double scale = Math.sqrt(options.outWidth * options.outHeight / target_area);
        int targetWidth = options.outWidth;
        int targetHeight = options.outHeight;
        if (scale > 1f)
        {
            targetWidth = (int) (options.outWidth / scale);
            targetHeight = (int) (options.outHeight / scale);
        }
        int rotation = BitmapUtils.getExifRotation(source);
        // For rotation 0 or 180, the swap here, the swapped argument order below and the swap
        // inside compressAndRotateImage combine. Sampling is then done against the
        // stored-orientation size, as it is for 90 and 270, where neither swap happens.
        if (rotation % 180 == 0)
        {
            int tmp = targetHeight;
            targetHeight = targetWidth;
            targetWidth = tmp;
        }
        return BitmapUtils.compressAndRotateImage(imageType, dst, source, targetHeight, targetWidth);
    }
    
    /**
     * 设置照片旋转角度
     * <p>
     * 注意，设置图片旋转不是在图片上进行旋转处理，而是对旋转方向tag进行调整旋转方向的值（1,3,6,8），而不会旋转数据
     * 
     * @param source 操作照片src
     * @param angle 照片的旋转角度（0、90、180、270）
     * @throws IOException 读写exif失败
     */
    public static void setExifRotation(String source, int angle) throws IOException
    {
        ExifInterface exif = new ExifInterface(source);
        // Only the tag is rewritten and the pixels are untouched. Angles other than 0, 90, 180 and
        // 270 return without saving.
        switch (angle)
        {
        case 0:
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            break;
        case 90:
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
            break;
        case 180:
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_180));
            break;
        case 270:
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
            break;
        
        default:
            return;
        }
        exif.saveAttributes();
    }
    
    /**
     * 获取照片旋转角度
     * 
     * @param source 照片路径
     * @return 照片旋转角度。default 0
     */
    public static int getExifRotation(String source)
    {
        int result = 0;
        try
        {
            ExifInterface exifInterface = new ExifInterface(source);
            int value = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Same mapping as readExifRotation: unlisted tag values and read failures give 0.
            switch (value)
            {
            case ExifInterface.ORIENTATION_NORMAL:
                result = 0;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                result = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                result = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                result = 270;
                break;
            
            default:
                break;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 压缩并且旋转图片
     * 
     * @param dstPath 旋转压缩后图片保存路径
     * @param source 源图片路径
     * @param maxWidth 目标宽
     * @param maxHeight 目标高
     * @return true：产生图片成功 反之false
     */
    public static boolean compressAndRotateImage(Typed.EImageType imageType, String dstPath, String source, int maxWidth, int maxHeight)
    {
        Bitmap targetBitmap = null;
        FileOutputStream fos = null;
        FileOutputStream roundFos = null;
        int rotation = 0;
        try
        {
            // After the optional swap, maxHeight acts as the target width and maxWidth as the
            // target height for sampling and for the aspect crop below.
            boolean result = false;
            rotation = getExifRotation(source);
            if (rotation % 180 == 0)
            {
                int tmp = maxWidth;
                maxWidth = maxHeight;
                maxHeight = tmp;
            }
            
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source, options);
            
            options.inSampleSize = calculateSampleSize(options, maxHeight, maxWidth);
            
            float ratio = (float) options.outWidth / (float) options.outHeight;
            // These approximate the decoded size as the source size divided by the sample, and the
            // crop rectangle is computed from them.
            int targetHeight = options.outHeight / options.inSampleSize;
            int targetWidth = options.outWidth / options.inSampleSize;
            
            int clipStartX = 0;
            int clipStartY = 0;
            
            // The source is cropped to the target aspect. If it is wider, the width is narrowed,
            // and clipStartX comes out negative; Math.abs turns it into the left offset. Example:
            // 4000x3000 sampled by 4 to 1000x750 for an 800x800 target gives scaledWidth 750,
            // clipStartX -125, so the crop starts at x=125.
            if (ratio > (float) maxHeight / maxWidth)
            {
                int scaledWidth = targetHeight * maxHeight / maxWidth;
                clipStartX = (scaledWidth - targetWidth) / 2;
                targetWidth = scaledWidth;
            }
            else
            {
                int scaledHeight = targetWidth * maxWidth / maxHeight;
                // targetWidth*scaledHeight/targetWidth is exactly scaledHeight when the product
                // fits in an int, so this halves the height difference just as clipStartX does for
                // width.
                clipStartY = (targetWidth * scaledHeight / targetWidth - targetHeight) / 2;
                targetHeight = scaledHeight;
            }
            
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inDither = false;
            // A 16 KB scratch buffer reused by the decoder during this decode.
            options.inTempStorage = new byte[16 * 1024];
            
            Bitmap bitmap = BitmapFactory.decodeFile(source, options);
            Matrix matrix = new Matrix();
            // The matrix rotates the cropped region by the EXIF angle during createBitmap, so the
            // saved pixels are upright.
            matrix.setRotate(rotation, targetWidth / 2, targetHeight / 2f);
            if (bitmap != null)
            {
                switch (imageType)
                {
                case ROUNDED_IMAGE:
                {
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, Math.abs(clipStartX), Math.abs(clipStartY), targetWidth, targetHeight, matrix, true);
                    // The corner radius is one twelfth of the width; for example, 750 pixels wide
                    // gives a radius of 62.
                    int SCALE_RATIO = 12;
                    int smallRate = rotatedBitmap.getWidth() / SCALE_RATIO;
                    Bitmap roundBitmap = Bitmap.createBitmap(rotatedBitmap.getWidth(), rotatedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    targetBitmap = roundBitmap;
                    Canvas roundCanvas = new Canvas(roundBitmap);
                    Paint dstPaint = new Paint();
                    Rect rectBitmap = new Rect(0, 0, rotatedBitmap.getWidth(), rotatedBitmap.getHeight());
                    RectF rectf = new RectF(rectBitmap);
                    dstPaint.setAntiAlias(true);
                    roundCanvas.drawARGB(0x00, 0x00, 0x00, 0x00);
                    dstPaint.setColor(0xff424242);
                    // The opaque rounded rectangle acts as a mask: SRC_IN then keeps the image
                    // pixels only where the mask was drawn, leaving the corners transparent. PNG
                    // is used so that alpha survives.
                    roundCanvas.drawRoundRect(rectf, smallRate, smallRate, dstPaint);
                    dstPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    roundCanvas.drawBitmap(rotatedBitmap, rectBitmap, rectBitmap, dstPaint);
                    recycleBitmaps(rotatedBitmap);
                    
                    roundFos = new FileOutputStream(dstPath);
                    result = targetBitmap.compress(Bitmap.CompressFormat.PNG, 75, roundFos);
                    roundFos.flush();
                }
                    break;
                
                default:
                {
                    targetBitmap = Bitmap.createBitmap(bitmap, Math.abs(clipStartX), Math.abs(clipStartY), targetWidth, targetHeight, matrix, true);
                    // Only the JPEG type is written as JPEG; every other non-rounded type is
                    // written as PNG.
                    Bitmap.CompressFormat format = imageType == Typed.EImageType.JPEG ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
                    fos = new FileOutputStream(dstPath);
                    result = targetBitmap.compress(format, 75, fos);
                    fos.flush();
                }
                    break;
                }
            }
            // Returning here still runs the finally block, so the output's orientation tag is
            // reset and the target bitmap and streams are released. A null decode returns false.
            return result;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Only sources tagged 90 or 270 get their output tag set to normal, since the rotation
            // is already baked into the pixels. A failure there is only logged.
            if (rotation % 180 != 0)
            {
                try
                {
                    setExifRotation(dstPath, 0);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // The written bitmap is recycled even on success, because its pixels are already in
            // the file.
            recycleBitmaps(targetBitmap);
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (roundFos != null)
            {
                try
                {
                    roundFos.close();
                }
                catch (IOException e2)
                {
                    e2.printStackTrace();
                }
            }
        }
        // Reached only after the catch block logged a Throwable.
        return false;
    }
    
    public static final boolean saveScaledBitmap(Bitmap source, int maxWidth, String destPath)
    {
        int targetW = source.getWidth();
        int targetH = source.getHeight();
        // Width is checked first. When it exceeds the limit, width is capped and height scaled in
        // proportion; otherwise a tall image has its height capped. Examples with 800: 1600x1200
        // becomes 800x600, and 600x1200 becomes 400x800.
        if (source.getWidth() > maxWidth)
        {
            targetW = maxWidth;
            targetH = source.getHeight() * maxWidth / source.getWidth();
        }
        else if (source.getHeight() > maxWidth)
        {
            targetW = source.getWidth() * maxWidth / source.getHeight();
            targetH = maxWidth;
        }
        // Filtering is off, so resizing samples nearest pixels. The source bitmap is left as it
        // is.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, targetW, targetH, false);
        return saveBitmapAsJpeg(scaledBitmap, destPath);
    }
    
    public static final boolean saveBitmap(Bitmap source, String destPath, Bitmap.CompressFormat format)
    {
        return saveBitmapWithQuality(source, destPath, format, 75);
    }
    
    public static final boolean saveBitmapWithQuality(Bitmap source, String destPath, Bitmap.CompressFormat format, int quality)
    {
        boolean result = false;
        FileOutputStream fout = null;
        // A null or recycled source returns false without opening the destination. Any exception
        // while opening or compressing gives false, and the stream is closed in every case.
        if (source != null && !source.isRecycled())
        {
            try
            {
                fout = new FileOutputStream(destPath);
                result = source.compress(format, quality, fout);
                fout.flush();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                result = false;
            }
            finally
            {
                if (fout != null)
                {
                    try
                    {
                        fout.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }
    
    public static final boolean saveBitmapAsJpeg(Bitmap source, String destPath)
    {
        return saveBitmap(source, destPath, Bitmap.CompressFormat.JPEG);
    }
}
