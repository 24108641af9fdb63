package cn.Velmeria.PhonePlus.utils;

import android.widget.Toast;

import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.service.HandlerManager;

/**
 * Shows one toast at a time: a new toast cancels the one still showing. Callable from any thread;
 * the toast is shown on the main thread.
 */
public final class ToastUtils {

    private static Toast currentToast;

    private ToastUtils() {
    }

    public static void showToastRes(final int resId, final int duration) {
        showToastText(PNApplication.getAppContext().getString(resId), duration);
    }

    public static void showToastText(final CharSequence text, final int duration) {
        HandlerManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(PNApplication.getAppContext(), text, duration);
                toast.show();
                replaceToast(toast);
            }
        });
    }

    /**
     * Cancels the toast shown before and keeps this one as the current toast.
     */
    public static synchronized void replaceToast(Toast toast) {
        if (currentToast != null && currentToast != toast) {
            currentToast.cancel();
        }
        currentToast = toast;
    }
}
