/*
 * Singleton that gets a single location fix from AMap and caches it. A caller on the main thread
 * starts updates directly, while other threads post message 1 to the main-looper handler. Starting
 * arms a 30-second timeout and registers locationListener. Either the first fix or the timeout
 * then stops updates and destroys the manager. locationListener also serves as the lock around the
 * manager and the timeout.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cn.Velmeria.PhonePlus.PNApplication;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

public final class LocationHelper {

    private static final LocationHelper instance = new LocationHelper();

    /**
     * Set by LocationListener on each non-null fix; null until the first one arrives.
     */
    AMapLocation lastLocation;

    private LocationManagerProxy locationManager;
    /**
     * Taken when updates were started, not when a fix arrived; getLocation measures cache age from
     * it.
     */
    private long lastLocationTime;

    Handler timeoutHandler = new LocationHandler(this, Looper.getMainLooper());

    final AMapLocationListener locationListener = new LocationListener(this);

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return instance;
    }

    public void requestLocation() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // 主线程调用时直接定位
            startLocationUpdates();
        } else {
            // 子线程调用时，通过消息机制调度
            timeoutHandler.sendEmptyMessage(1);
        }
    }

    final void startLocationUpdates() {
        synchronized (locationListener) {
            // 固定延时30s关闭定位，否则定位持续定位不关闭
            timeoutHandler.removeMessages(0);
            // Removing before posting keeps a single pending timeout, so a repeated start moves
            // the deadline to 30 s from now.
            timeoutHandler.sendEmptyMessageDelayed(0, 30000L);

            // Only the first start after a stop creates and registers a manager; later starts just
            // extend the timeout.
            if (locationManager == null) {
                locationManager = LocationManagerProxy.getInstance(PNApplication.getAppContext());

                try {
                    // Minimum interval 5000 ms, minimum distance 10 m.
                    locationManager.requestLocationUpdates("lbs", 5 * 1000, 10, locationListener);
                } catch (IllegalArgumentException e) {
                    // On rejection the timeout is cancelled, but locationManager stays set.
                    timeoutHandler.removeMessages(0);
                }

                lastLocationTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public void stopLocationUpdates() {
        synchronized (locationListener) {
            // The null check makes a second stop, such as a timeout after the fix, a no-op.
            if (locationManager != null) {
                timeoutHandler.removeMessages(0);
                locationManager.removeUpdates(locationListener);
                locationManager.destroy();
                locationManager = null;
            }
        }
    }

    /**
     * With useCache false, the last fix is returned without starting a new request. 900000 ms is
     * 15 minutes. elapsedRealtime includes deep sleep in the age.
     */
    public AMapLocation getLocation(boolean useCache) {
        if (useCache) {
            // Example: updates started at 1,000,000 ms; at 1,900,000 ms the age is 900000, so a
            // request is made, but the old fix is still returned by this call.
            long current = SystemClock.elapsedRealtime();
            // 缓存超过15分钟时重新定位
            if (lastLocation == null || (current - lastLocationTime) >= 900000L) {
                requestLocation();
            }
        }

        return lastLocation;
    }

    public AMapLocation getCurrentLocation() {
        return getLocation(true);
    }

}
