/*
 * Static holder of shared UI state and helpers: the selected user id and session type, default
 * image display options, a launcher badge refresh, the gesture-lock timer and an image-forwarding
 * shortcut. All fields are static and unsynchronized, so every caller in the process shares them.
 */
package cn.Velmeria.PhonePlus.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.SelectForwardMsgAct;
import cn.Velmeria.PhonePlus.Activity.other.gesture_pwd.GestureVerifyPwdAct;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.image.FadeInDisplayer;
import cn.Velmeria.PhonePlus.utils.prefs.PreferenceStore;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONObject;

public class UiStateHelper {
    /**
     * Stored as a string, or null when no user is selected; read by MainLaunchTask.
     */
    static String selectedUserId = null;
    public static int sessionType = -1;

    private static String pendingKey = null;

    private static final DisplayImageOptions defaultOptions;

    /**
     * Returns a new builder on each call, so callers can adjust it without changing the shared
     * defaults. The defaults are RGB_565 bitmaps, view reset before loading, memory and disk
     * caching, exact scaling and fade-in display.
     */
    public static DisplayImageOptions.Builder createDisplayOptionsBuilder() {
        return new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).displayer(new FadeInDisplayer());
    }

    public static String getSelectedUserId() {
        return selectedUserId;
    }

    /**
     * A zero or negative id clears the selection; 42 becomes "42".
     */
    public static void setSelectedUserId(final int userId) {
        if (userId <= 0) {
            UiStateHelper.selectedUserId = null;
        } else {
            UiStateHelper.selectedUserId = String.valueOf(userId);
        }
    }

    static {
        defaultOptions = createDisplayOptionsBuilder().build();
    }

    /**
     * The badge refresh is queued on the thread pool only when Build.MANUFACTURER matches the
     * fixed name, ignoring case; on other devices this method does nothing.
     */
    public static void notifyUnreadOnXiaomi() {
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            ThreadPoolManager.getInstance().submitTask(new MainLaunchTask());
        }
    }

    public static void displayImage(final ImageView view, final String uri, final DisplayImageOptions options) {
        displayImageWithListener(view, uri, options, null);
    }

    public static void displayImageWithListener(final ImageView view, final String uri, final DisplayImageOptions options, final ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(uri, view, options == null ? UiStateHelper.defaultOptions : options, listener);
    }

    /**
     * Time in milliseconds of the last gesture-lock check or recorded activity. A value of 0 means
     * cleared, which makes the next check see a very large gap.
     */
    private static long lastActiveTime = 0L;

    public static void recordActiveTime() {
        lastActiveTime = System.currentTimeMillis();
    }

    public static void clearActiveTime() {
        lastActiveTime = 0L;
    }

    /**
     * Acts only in the main process. The lock is considered only when the activity stack is at the
     * bottom tab host and the master user id is non-zero, and then only if the gesture switch
     * preference is on.
     */
    public static void checkGestureLock(final Activity activity) {
        if (PNApplication.isMainProcess()) {
            boolean lock = ActivityStack.getInstance().isBottomTabHost();
            if (lock && LoginSession.getInstance().getMasterInfo().getUserId() != 0) {
                final PreferenceStore service = SharedPrefsFactory.getInstance().getSecondaryPrefs();
                lock = service.getBooleanOrDefault("SDKEY_GESTURE_PASS_SWITCH", false);
                // 300000 ms is five minutes: a check 360000 ms after the last activity launches
                // verification, while one after 240000 ms does not.
                if (lock && System.currentTimeMillis() - lastActiveTime > 300000L) {
                    GestureVerifyPwdAct.launchIfSet(activity);
                }
            }
            // Updated on every main-process call, whether or not the lock applies, so the five
            // minutes count from the latest check.
            lastActiveTime = System.currentTimeMillis();
        }
    }

    /**
     * Wraps a local image path in a message with fixed type codes and an empty JSON object as its
     * body, then opens the forward picker with it.
     */
    public static void forwardImage(final Context context, final String path) {
        final PNMessage message = new PNMessage();
        message.setLargeFilePath(path);
        message.setSmsType((short)0);
        message.setShortMessageType(101);
        message.setMediaType(2);
        message.setSmsJson(new JSONObject().toString());
        SelectForwardMsgAct.start(context, message);
    }

    public static int getSessionType() {
        return sessionType;
    }

    public static void setSessionType(final int sessionType) {
        UiStateHelper.sessionType = sessionType;
    }

    public static void setPendingKey(final String key) {
        UiStateHelper.pendingKey = key;
    }
}
