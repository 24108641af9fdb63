package cn.Velmeria.PhonePlus.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Soft keyboard state of a window.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * The keyboard counts as shown when it covers more than a quarter of the window's root view.
     */
    public static boolean isSoftInputShown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight();
        return height - visible.bottom > height / 4;
    }
}
