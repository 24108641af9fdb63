/*
 * Loads one local image file into a SimpleAsyncImageView, downloading it first when absent.
 * shouldLoadSync tries the bitmap cache and otherwise shows a placeholder; run then decodes the
 * file or starts the subclass's request, whose ImageDownloadCallback decodes and delivers later.
 * onBitmapLoaded caches the bitmap, then draws it and notifies the listener only while the view
 * still points at this task.
 */
package cn.Velmeria.PhonePlus.service.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.custom_view.AsyncImageTask;
import cn.Velmeria.PhonePlus.custom_view.SimpleAsyncImageView;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;
import cn.Velmeria.PhonePlus.service.http.HttpNetCenter;
import cn.Velmeria.PhonePlus.service.http.HttpTask;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;

import com.tinkling.support.graphics.RoundedDrawable;

import java.io.File;
import java.lang.reflect.Method;

public abstract class ImageLoadTask extends AsyncImageTask {
    static final ImageLoadHandler handler = new ImageLoadHandler(); // 全局只需一个实例
    private final String path; // 图片获取的路径（决策更新路径值）
    private boolean useCache = true; // 是否使用缓存
    private HttpTask request; // 后台下载任务
    private ImageLoadListener<?> listener; // 加载结果侦听
    DisplayParams displayParams; // 显示参数（专门用于显示的参数）

    protected ImageLoadTask(String path) {
        if (path == null) {
            throw new IllegalArgumentException("Image path can't be null.");
        }
        this.path = path;
    }

    public void setListener(ImageLoadListener<?> listener) {
        this.listener = listener;
    }

    final ImageLoadListener<?> getListener() {
        return listener;
    }

    /**
     * 视图区域大小
     */
    public void fillViewSize(ImageSize param) {
        // Before layout getWidth and getHeight return 0, and with no view the size is left as
        // passed; resolveSize then falls back to its default.
        View imageView = getImageView();
        if (imageView != null) {
            param.setWidth(imageView.getWidth());
            param.setHeight(imageView.getHeight());
        }
    }

    @Override
    protected void onLoaded(SimpleAsyncImageView imageView, Object value) {
        onBitmapLoaded(imageView, (Bitmap) value);
    }

    @Override
    protected Object loadInBackground() {
        return decodeBitmap();
    }

    public final String getPath() {
        return path;
    }

    @Override
    public synchronized void cancel() {
        if (request != null) {
            HttpNetCenter.getInstance().cancelRequest(request);
            request = null;
        }
        super.cancel();
    }

    @Override
    protected boolean shouldLoadSync(SimpleAsyncImageView view) {
        // Returning true on a hit means the image is already shown; the listener hears of it
        // through the handler, after this call returns.
        if (useCache) {
            Bitmap bitCache = CacheManager.getInstance().getBitmapCache().getBitmap(path, getOptions());
            if (bitCache != null) {
                view.setImageDrawable(createDrawable(view.getResources(), bitCache, displayParams));
                ImageLoadListener<?> currentListener = getListener();
                if (currentListener != null) {
                    handler.post(new BitmapPostTask(this, currentListener, bitCache));
                }
                return true;
            }
        }
        // On a miss the view shows, in order of preference, the placeholder drawable, the error
        // resource or nothing, so no earlier image stays while loading.
        DisplayParams params = getDisplayParams();
        boolean hasParams = params != null;
        Drawable drawable = hasParams ? params.getDrawable() : null;
        if (drawable != null) {
            view.setImageDrawable(drawable);
        } else {
            // handle error
            if (hasParams && params.getErrorResId() > 0) {
                view.setImageResource(params.getErrorResId());
            } else {
                view.setImageDrawable(null);
            }
        }
        return false;
    }

    private static Drawable createDrawable(Resources resources, Bitmap bitmap, DisplayParams displayParams) {
        Drawable drawable;
        // A radius above 0, e.g. 8f, gives a RoundedDrawable cropped to the view's centre;
        // otherwise a plain BitmapDrawable.
        if (displayParams != null && displayParams.getCornerRadius() > 0) {
            drawable = new RoundedDrawable(bitmap);
            ((RoundedDrawable) drawable).setCornerRadius(displayParams.getCornerRadius());
            ((RoundedDrawable) drawable).setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            drawable = new BitmapDrawable(resources, bitmap);
        }
        return drawable;
    }

    protected void onBitmapLoaded(SimpleAsyncImageView view, Bitmap bitmap) {
        if (bitmap != null) {
            // The cache stores the bitmap even when the view has since moved to another task, so a
            // later request for this path hits.
            if (useCache) {
                CacheManager.getInstance().getBitmapCache().putBitmap(path, getOptions(), bitmap);
            }
            // Drawing is skipped when the view was rebound, so an old result can't replace a newer
            // one.
            if (view.getImageLoadTask() == this) {
                DisplayParams displayParams = this.displayParams;
                boolean hasParams = displayParams != null;
                // A displayer takes over placing the drawable; the animation below is applied
                // either way when params exist.
                if (hasParams && displayParams.getDisplayer() != null) {
                    displayParams.getDisplayer().display(view, createDrawable(view.getResources(), bitmap, displayParams));
                } else {
                    view.setImageDrawable(createDrawable(view.getResources(), bitmap, displayParams));
                }
                if (hasParams) {
                    applyAnimation(view, displayParams.getAnimation());
                }
            }
        }

        ImageLoadListener<?> currentListener = getListener();
        // The listener is told even of a null bitmap, but only while the view is still bound to
        // this task.
        if (currentListener != null && view.getImageLoadTask() == this) {
            currentListener.onLoaded(displayParams, bitmap);
        }
    }

    private void applyAnimation(View view, Animation animation) {
        if (animation != null) {
            try {
                // Animation.clone() is protected, hence reflection; each view gets its own copy,
                // so one DisplayParams animation can run on several views at once. If cloning
                // throws, the shared instance is started.
                Method method = Animation.class.getDeclaredMethod("clone");
                method.setAccessible(true);
                view.startAnimation((Animation) method.invoke(animation));
            } catch (Throwable e) {
                view.startAnimation(animation);
            }
        }
    }

    @Override
    public void run() {
        String location = path;
        // Nothing at all is delivered when the state isn't 1, the task is cancelled or the path is
        // empty.
        if (getState() == 1 && !isCancelled() && !TextUtils.isEmpty(location)) {
            if (!SdCardManager.isSdCardMounted()) {
                deliverResult((Bitmap) null);
            } else {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    Bitmap bitmap = decodeBitmap();
                    deliverResult(bitmap != null ? postProcess(bitmap) : null);
                } else {
                    request = createRequest(new ImageDownloadCallback(this, file));
                }
            }
        }
    }

    protected Bitmap decodeBitmap() {
        return decodeWithOptions(getOptions());
    }

    /**
     * 使用参数加载位图
     */
    protected Bitmap decodeWithOptions(ImageOptions options) {
        ImageSize imageSize = resolveSize(options);
        // Without options the bitmap uses RGB_565; with options, their config is used as given.
        Bitmap.Config config = options == null ? Bitmap.Config.RGB_565 : options.getConfig();
        // The third argument is width times height, e.g. 921600 for the 720x1280 default.
        return BitmapUtils.decodeFileRotated(path, config, imageSize.getWidth() * imageSize.getHeight());
    }

    /**
     * 决策一个分辨率
     */
    private ImageSize resolveSize(ImageOptions options) {
        ImageSize imageSize = options == null ? null : options.getSize();
        if (imageSize == null) {
            imageSize = new ImageSize(-1, -1);
            fillViewSize(imageSize);
        }
        // Any zero or negative side, e.g. an unlaid-out 0x0 view or the untouched -1x-1 when no
        // view exists, becomes 720x1280. An ImageSize held by options is changed in place.
        if (imageSize.isEmpty() || imageSize.isInvalid()) {
            imageSize.setWidth(720);
            imageSize.setHeight(1280);
        }
        return imageSize;
    }

    /**
     * Hook for subclasses to change a decoded bitmap before it is delivered; callers never pass it
     * null.
     */
    protected Bitmap postProcess(Bitmap bitmap) {
        return bitmap;
    }

    protected abstract HttpTask createRequest(HttpErrorCallback callback);

    protected ImageOptions getOptions() {
        return null;
    }

    public DisplayParams getDisplayParams() {
        return displayParams;
    }

    public void setDisplayParams(DisplayParams displayParams) {
        this.displayParams = displayParams;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

}
