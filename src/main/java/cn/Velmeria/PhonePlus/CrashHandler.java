/*
 * Handles any uncaught throwable by logging it at error level under the tag "Phone+" and then
 * killing the current process.
 */
package cn.Velmeria.PhonePlus;

import android.util.Log;

class CrashHandler implements Thread.UncaughtExceptionHandler {
    final PNApplication application;

    CrashHandler(PNApplication application) {
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        Log.e("Phone+", "", ex);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
