package cn.Velmeria.PhonePlus.Activity.other;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

/** Steps the account job tests share: the launcher, the next screen, the texted code, the prompts shown. */
final class AccountSteps {

    /** Screens a test opened; closed after it, so they answer no later test's messages. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private AccountSteps() {
    }

    /** The app as the user starts it: services bound, the launcher screen past its splash. */
    static MainAct launch() {
        AppHost.bindServices();
        logOut();
        MainAct main = open(MainAct.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        AppHost.settle(3000);
        return main;
    }

    /** An account an earlier run made and completed (name set), logged out again. */
    static void haveAccount(String phone, String password, String name) {
        AppHost.bindServices();
        logOut();
        ServiceHelper.getInstance().connect();
        AppHost.settle(1000);
        ServiceHelper.getInstance().loginWithAccount(phone, DigestUtils.digestString(password), (byte) 2);
        AppHost.settle(3000);
        ServiceHelper.getInstance().setAssistInfo("{\"name\":\"" + name + "\"}");
        AppHost.settle(1000);
        logOut();
    }

    /** The screen the given one starts next, waiting up to 20 s of app time for the services to answer. */
    static Intent next(Activity from) {
        for (int i = 0; i < 200; i++) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            AppHost.settle(100);
        }
        return null;
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // Already finished or destroyed by the app.
            }
        }
        opened.clear();
        logOut();
    }

    /** The app's services outlive a test: a user an earlier test logged in is logged out as the app does. */
    static void logOut() {
        if (PushManager.getInstance().isLoggedIn()) {
            ServiceHelper.getInstance().logout();
            AppHost.settle(1000);
        }
    }

    /** The verification code the engine last sent (it has no SMS gateway, so it writes it to the log). */
    static String lastCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PCPJNIInterface");
        String msg = logs.get(logs.size() - 1).msg;
        return msg.substring(msg.lastIndexOf(' ') + 1);
    }

    /** Whether a prompt with the given text was shown, waiting up to 20 s of app time. */
    static boolean prompted(int stringId) {
        String text = RuntimeEnvironment.getApplication().getString(stringId);
        for (int i = 0; i < 200; i++) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView message = dialog.findViewById(ViewIds.frg_prompt_dialog_text);
                if (message != null && text.contentEquals(message.getText())) {
                    return true;
                }
            }
            AppHost.settle(100);
        }
        return false;
    }
}
