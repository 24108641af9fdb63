/*
 * Sets up the application differently in each process. The constructor stores the instance that
 * getAppContext() reads, and getProcessType() resolves the current process by name and caches a
 * recognised result. onCreate runs the full set-up in the main process and a push-only set-up in
 * the push process, then always installs the crash handler last. onTrimMemory clears the data
 * cache and the image memory cache when the main process moves to the background.
 */
package cn.Velmeria.PhonePlus;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import cn.Velmeria.PhonePlus.Activity.call.CallMeetingStateManager;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.SdCardManager.GlobalDir;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UiStateHelper;
import cn.Velmeria.PhonePlus.service.VoIpConnectionManager;
import cn.Velmeria.PhonePlus.service.WeakAsyncTask;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.image.ImageDownloader;
import cn.Velmeria.PhonePlus.service.trace.MethodTracer;
import cn.Velmeria.PhonePlus.utils.AvatarUrlFileNameGenerator;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xiaomi.mipush.sdk.b;

import java.io.File;

import pl.droidsonroids.gif.LibraryLoader;

public class PNApplication extends Application {
    private static final String TAG = "PNApplication";

    /**
     * Set in the constructor. getAppContext() dereferences it, so calling that method before the
     * Application object exists throws NullPointerException.
     */
    private static PNApplication instance;
    /**
     * -1 means unresolved. If the process name matches none of the four known names, it stays -1
     * and the name is looked up again on every call.
     */
    private static int processType = -1;
    int initCount = 0;


    public PNApplication() {
        instance = this;
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // The level is compared with ==, so only this exact level clears the caches; every other
        // level just reaches super.
        if (level == TRIM_MEMORY_BACKGROUND) {
            Log.d(TAG, "onTrimMemory:TRIM_MEMORY_BACKGROUND");
            if (getProcessType() == MAIN_PROCESS) {
                CacheManager.getInstance().clearAll();
                ImageLoader.getInstance().clearMemoryCache();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (getProcessType() == MAIN_PROCESS) {
            initMainProcess();

        } else if (getProcessType() != MEDIA_PROCESS && processType == PUSH_PROCESS) {
            // Only the push process gets here. Remote and media processes and unrecognised names
            // get neither set-up, but they still get the crash handler.
            initPush();
        }

        installCrashHandler();
    }


    private void installCrashHandler() {
        // The previous default handler is passed in, but the shown CrashHandler does not call it.
        // The null check only matters if a subclass override of createExceptionHandler returns
        // null.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = createExceptionHandler(Thread.getDefaultUncaughtExceptionHandler());
        if (uncaughtExceptionHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
        }
    }

    protected Thread.UncaughtExceptionHandler createExceptionHandler(Thread.UncaughtExceptionHandler defaultHandling) {
        return new CrashHandler(this);
    }

    private void initMainProcess() {
        registerLifecycleCallbacks();
        initBaiduStat();
        scheduleLegacyCleanup();
        // Push set-up also runs here, so both the main and the push process call initPush().
        initPush();
        WeakAsyncTask.replaceDefaultExecutor();
        initImageLoader();
        CallMeetingStateManager.registerHandler();
        VoIpConnectionManager.register();
        LibraryLoader.initialize(this);
    }

    private void initBaiduStat() {
        com.baidu.mobstat.StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        com.baidu.mobstat.StatService.setAppChannel(PNApplication.this, String.valueOf(DeviceUtil.getChannelId()), true);
    }

    private void initImageLoader() {
        ImageLoaderConfiguration.Builder configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .denyCacheImageMultipleSizesInMemory()
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .resetViewBeforeLoading(true)
                        .build());

        // Memory cache: an eighth of the memory class minus 4 MB, kept between 2 and 8 MB
        int memoryClass = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryClass();
        // The arithmetic is integer: a memory class of 48 gives 48/8-4 = 2, 64 gives 4, 128 gives
        // 12 clamped to 8, and 24 gives -1 clamped to 2.
        int maxCacheSize = memoryClass / 8 - 4;
        if (maxCacheSize > 8) {
            maxCacheSize = 8;
        } else if (maxCacheSize < 2) {
            maxCacheSize = 2;
        }
        // Converts megabytes to bytes; for example, 8 becomes 8,388,608.
        configuration.memoryCacheSize(maxCacheSize * 1024 * 1024);

        // Files go into the global IMAGES directory, with no reserve directory, and are named by
        // AvatarUrlFileNameGenerator.
        configuration.diskCache(new UnlimitedDiskCache(new File(SdCardManager.getGlobalDirPath(GlobalDir.IMAGES)), null, new AvatarUrlFileNameGenerator()));
        configuration.diskCacheSize(50 * 1024 * 1024);
        configuration.imageDownloader(new ImageDownloader(this));

        // ImageLoader is a singleton, so this configuration serves every caller in the main
        // process; onTrimMemory later clears its memory cache.
        ImageLoader.getInstance().init(configuration.build());
    }

    private void scheduleLegacyCleanup() {
        // The check-and-delete is handed to ThreadPoolManager instead of running inline in
        // onCreate.
        ThreadPoolManager.getInstance().submitTask(new LegacyPrefsCleaner(this));
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new LifecycleCallbacks(this));
    }

    /**
     * A failure in data-service init is printed and skipped, and the rest still runs. Tracing is
     * skipped when the top package name contains "Velmeria", matched case-sensitively.
     */
    protected void checkAndReport() {
        try {
            ServiceHelper.getInstance().getDataService().init();

        } catch (Exception e) {
            e.printStackTrace();
        }

        UiStateHelper.notifyUnreadOnXiaomi();

        if (MethodTracer.isEnabled()) {
            String topPackageName = DeviceUtil.getTopPackageName();

            if (!topPackageName.contains("Velmeria")) {
                MethodTracer.enterMethod(3001, topPackageName);
                MethodTracer.flush();
            }
        }
    }


    protected void registerConnectionCallback() {
        // ServiceHelper receives a ConnectionCallback whose setOnline clears notifications,
        // releases the data service and resets the assist type to 0.
        ServiceHelper.getInstance().whenConnected(new ConnectionCallback(this));
    }

    private void initPush() {
        b.a(this);
        // The second registration passes a NullLogger, whose methods are empty, so any log output
        // given to it is discarded.
        b.a(this, new NullLogger(this));
    }


    public static int getProcessType() {
        if (processType == -1) {
            String processName = DeviceUtil.getCurrentProcessName(PNApplication.getAppContext());
            // Names are matched exactly: the bare package name is the main process, and the
            // ":remote", ":media" and ":pushservice" suffixes pick the other three types.
            if ("cn.Velmeria.PhonePlus.Activity".equals(processName)) {
                processType = MAIN_PROCESS;

            } else if ("cn.Velmeria.PhonePlus.Activity:remote".equals(processName)) {
                processType = REMOTE_PROCESS;

            } else if ("cn.Velmeria.PhonePlus.Activity:media".equals(processName)) {
                processType = MEDIA_PROCESS;

            } else if ("cn.Velmeria.PhonePlus.Activity:pushservice".equals(processName)) {
                processType = PUSH_PROCESS;

            }
        }

        return processType;
    }


    /**
     * Uses getProcessType()'s cache, so it returns false while the process name is unrecognised.
     */
    public static boolean isMainProcess() {
        return getProcessType() == MAIN_PROCESS;
    }


    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * The four type codes run from 1 to 4, and none equals the -1 unresolved marker.
     */
    private static final int MAIN_PROCESS = 0x01;
    private static final int REMOTE_PROCESS = 0x02;
    private static final int MEDIA_PROCESS = 0x03;
    private static final int PUSH_PROCESS = 0x04;

    public static void recordEvent(String id, String value) {
        // Needs instance to be set, since getAppContext() dereferences it.
        com.baidu.mobstat.StatService.onEvent(getAppContext(), id, value);
    }

}
