package cn.Velmeria.PhonePlus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.jsoup.Jsoup;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import cn.Velmeria.PhonePlus.Activity.other.MainAct;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.Activity.other.WebSourceBridge;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.PNDataService;
import cn.Velmeria.PhonePlus.service.data.provider.PPProvider;
import cn.Velmeria.PhonePlus.service.push.PNPushService;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

/**
 * The host's part that Robolectric leaves out: the app's task in the running-task list, and the
 * app's own services created and bound, as Android does for ServiceHelper.
 */
public final class AppHost {

    /** Screens a test opened; closed after it, so that they answer no later test's messages. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private AppHost() {
    }

    public static void bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        // A thread an earlier test in this JVM left running may reach the app's provider between
        // tests, when Robolectric makes it with no application: it is made anew with this test's.
        Robolectric.setupContentProvider(PPProvider.class, "cn.velmeria.phoneplus");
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
     * Lets time pass until the condition holds, for up to the given real time however busy the
     * machine is; whether it holds. The condition is asked once a step.
     */
    public static boolean await(BooleanSupplier condition, long millis) {
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean(); settle(100)) {
            if (System.currentTimeMillis() >= end) {
                return false;
            }
        }
        return true;
    }

    /** Starts a screen with the given intent; closeScreens() ends it with the test. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        screens.add(controller);
        return controller.setup().get();
    }

    /**
     * Destroys the screens the test started, so that their message handlers (kept by the app's
     * static HandlerManager) do not answer in the next test.
     */
    public static void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // Already finished or destroyed by the app.
            }
        }
        screens.clear();
    }

    /** Clicks the view as a user can: only when it is shown, enabled, has a size and lies in the window. */
    public static void click(View view) {
        if (!view.isShown() || !view.isEnabled()) {
            throw new AssertionError("not clickable (" + (view.isShown() ? "disabled" : "not shown") + "): " + view);
        }
        Rect visible = new Rect();
        if (view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(visible)) {
            throw new AssertionError("not clickable (" + view.getWidth() + "x" + view.getHeight() + ", outside the window or with no size): " + view);
        }
        view.performClick();
    }

    /** Taps the row of a list or grid that holds the given view, as a user can: only when the row is shown, has a size and lies in the window. */
    public static void clickItem(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        Rect visible = new Rect();
        if (!row.isShown() || row.getWidth() == 0 || row.getHeight() == 0 || !row.getGlobalVisibleRect(visible)) {
            throw new AssertionError("row not tappable (" + row.getWidth() + "x" + row.getHeight() + "): " + row);
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The view itself or its first descendant that passes the test, or null. */
    public static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Registers the phone number as the register screen does, and waits for the app to be told it
     * is (2034, KEY_RESULT 0), so that a password login finds the account; sent again, as a user
     * taps again, while the services start.
     */
    public static void register(String phone) {
        int[] result = {-2};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                result[0] = msg.getData().getInt("KEY_RESULT", -1);
            }
        };
        HandlerManager.getInstance().register(false, handler, 2034);
        for (int attempt = 0; attempt < 3 && result[0] != 0; attempt++) {
            result[0] = -2;
            ServiceHelper.getInstance().registerAccount(phone, "", (byte) 2);
            await(() -> result[0] != -2, 5000);
        }
        HandlerManager.getInstance().unregister(handler);
        if (result[0] != 0) {
            throw new AssertionError("not registered: " + phone);
        }
    }

    /** Services bound, and the tests' own account (+8613800000001) registered and logged in through the engine stand-in. */
    public static void logIn() {
        bindServices();
        register("+8613800000001");
        ServiceHelper.getInstance().loginWithAccount("+8613800000001", DigestUtils.digestString("secret1"), (byte) 2);
        settle(3000);
    }

    /**
     * Does the part of a WebView that Robolectric leaves out: fetches the page the view was last told
     * to load, its address quoted as a browser sends it, and hands the page's HTML to the page's
     * "local_obj" interface as the app's page-finished script does. The page, or null when the server
     * has none.
     */
    public static String loadPage(WebView web) throws Exception {
        String url = shadowOf(web).getLastLoadedUrl();
        int query = url.indexOf('?');
        URI address = new URI(query < 0 ? url : url.substring(0, query));
        HttpURLConnection connection = (HttpURLConnection) new URI(address.getScheme(), address.getAuthority(), address.getPath(),
                query < 0 ? null : url.substring(query + 1), null).toURL().openConnection();
        if (connection.getResponseCode() != 200) {
            return null;
        }
        String html;
        try (InputStream in = connection.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Object bridge = shadowOf(web).getJavascriptInterface("local_obj");
        if (bridge instanceof WebSourceBridge) {
            ((WebSourceBridge) bridge).getSource(Jsoup.parse(html).child(0).html());
        }
        return html;
    }
}
