package cn.Velmeria.PhonePlus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities of the main process. When the last one stops, the app has left
 * the foreground, and the application checks the data service and reports (checkAndReport).
 */
class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final PNApplication application;
    private int startedCount = 0;

    LifecycleCallbacks(PNApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0) {
            application.checkAndReport();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
