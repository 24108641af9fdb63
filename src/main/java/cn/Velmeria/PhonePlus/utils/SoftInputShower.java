package cn.Velmeria.PhonePlus.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 弹出软键盘任务
 */
final class SoftInputShower implements Runnable {
    /**
     * Both references are held until run, so a long delay keeps the view and context alive.
     */
    final Context context;

    final View view;

    SoftInputShower(Context context, View v) {
        this.context = context;
        this.view = v;
    }

    /**
     * Runs after the delay given to showSoftInput. Exceptions here are not caught, unlike the
     * immediate path.
     */
    @Override
    public void run() {
        InputMethodManager ims = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        ims.showSoftInput(view, 0);
    }
}
