package cn.Velmeria.PhonePlus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.Velmeria.PhonePlus.Activity.other.MainAct;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.PNDataService;
import cn.Velmeria.PhonePlus.service.http.HttpNetCenter;
import cn.Velmeria.PhonePlus.service.http.HttpTask;
import cn.Velmeria.PhonePlus.service.push.PNPushService;

/**
 * The host's part that Robolectric leaves out: the app's task in the running-task list, and the
 * app's own services created and bound, as Android does for ServiceHelper.
 */
public final class AppHost {

    private AppHost() {
    }

    public static void bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainAct.class);
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // AppCompat's TintResources is built with the old Resources constructor, which takes the
        // system class loader: on a device it holds the framework, here it does not. Each activity's
        // resources get the framework's loader before its views are inflated.
        app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                AppHost.class.getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onActivityPreCreated")) {
                        ReflectionHelpers.setField(((Activity) args[0]).getResources(), "mClassLoader", Resources.class.getClassLoader());
                    }
                    return null;
                }));
        ServiceController<PNPushService> push = bind(PNPushService.class);
        ServiceController<PNDataService> data = bind(PNDataService.class);
        // Both binders are known before either service starts, since starting one may bind the other.
        push.create().startCommand(0, 1);
        data.create().startCommand(0, 1);
    }

    private static <T extends Service> ServiceController<T> bind(Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, cls);
        ServiceController<T> controller = Robolectric.buildService(cls, intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), controller.get().onBind(intent));
        return controller;
    }

    /** Lets the given time pass on the main looper's clock, while the app's background threads run too. */
    public static void settle(long millis) {
        for (long passed = 0; passed < millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No HTTP API server is here: from now on the app's HTTP requests stay queued, unsent, for
     * {@link #httpRequests()} to read; a test answers one through its own result callback.
     */
    public static void holdHttp() {
        PhonePlusApi.getInstance(); // sets the thread count of the center it finds first
        HttpNetCenter center = ReflectionHelpers.callConstructor(HttpNetCenter.class);
        Object waitLock = ReflectionHelpers.getField(center, "waitLock");
        while (true) {
            synchronized (waitLock) {
                // Once the worker waits, clearing its flag keeps wakeWorker from waking it.
                if (ReflectionHelpers.<Boolean>getField(center, "waiting")) {
                    ReflectionHelpers.setField(center, "waiting", false);
                    break;
                }
            }
            Thread.yield();
        }
        center.setMaxThreads(0);
        HttpNetCenter.instance = center;
    }

    /** The last request queued since {@link #holdHttp()} whose JSON has this op_type, or null. */
    public static HttpTask httpRequest(int opType) throws JSONException {
        HttpTask found = null;
        for (HttpTask task : httpRequests()) {
            String json = task.getParams() == null ? null : task.getParams().get("json");
            if (json != null && new JSONObject(json).optInt("op_type") == opType) {
                found = task;
            }
        }
        return found;
    }

    /** The requests queued since {@link #holdHttp()}, sync ones first. */
    public static List<HttpTask> httpRequests() {
        List<HttpTask> tasks = new ArrayList<>(ReflectionHelpers.<List<HttpTask>>getField(HttpNetCenter.instance, "threadTaskQueue"));
        tasks.addAll(ReflectionHelpers.<List<HttpTask>>getField(HttpNetCenter.instance, "asyncTaskQueue"));
        return tasks;
    }
}
