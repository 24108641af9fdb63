package cn.Velmeria.PhonePlus.Activity.other;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

/** Steps the account job tests share: the launcher, the next screen, the texted code, the prompts shown. */
final class AccountSteps {

    private AccountSteps() {
    }

    /** The app as the user starts it: services bound, the launcher screen past its splash. */
    static MainAct launch() {
        online();
        MainAct main = AppHost.open(MainAct.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        AppHost.settle(3000);
        return main;
    }

    /** An account an earlier run made and completed (name set), logged out again. */
    static void haveAccount(String phone, String password, String name) {
        online();
        AppHost.register(phone);
        ServiceHelper.getInstance().loginWithAccount(phone, DigestUtils.digestString(password), (byte) 2);
        // The login is done once the app keeps the user for the next start (after it fetched the user's detail).
        assertTrue("logged in", await(() -> LoginSession.getLastLoginUserId() != 0));
        // The engine answers in order: the name is stored before the logout that follows.
        ServiceHelper.getInstance().setAssistInfo("{\"name\":\"" + name + "\"}");
        // The app keeps the name with the user's detail too, as CompleteUserDetailAct does once it is set.
        ContentValues values = new ContentValues(1);
        values.put("name", name);
        UserDetailDao.updateWhere(values, "user_id=?", new String[]{String.valueOf(LoginSession.getLastLoginUserId())});
        logOut();
    }

    /** Services bound and connected, no user logged in, and the engine told the gatekeeper's address (resolved in the background). */
    static void online() {
        AppHost.bindServices();
        ServiceHelper.getInstance().connect();
        assertTrue("services connected", await(() -> ServiceHelper.getInstance().isConnected()));
        logOut();
        assertTrue("gatekeeper known", await(() -> PushManager.getInstance().isConnected()
                && ReflectionHelpers.getField(PushManager.getInstance().getPCPInterface(), "gkAddr") != null));
    }

    /**
     * Lets app time pass, no faster than real time, until the condition holds; false if it still
     * does not after a minute, however loaded the machine.
     */
    static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    /** The screen the given one starts next, waiting for the services to answer. */
    static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    static void closeAll() {
        AppHost.closeScreens();
        logOut();
    }

    /** The app's services outlive a test: a user an earlier test logged in is logged out as the app does. */
    static void logOut() {
        if (PushManager.getInstance().isLoggedIn()) {
            ServiceHelper.getInstance().logout();
            assertTrue("logged out", await(() -> !PushManager.getInstance().isLoggedIn()));
        }
    }

    /** How many verification codes the engine has sent in this test. */
    static int codesSent() {
        return ShadowLog.getLogsForTag("PCPJNIInterface").size();
    }

    /** The verification code the engine last sent (it has no SMS gateway, so it writes it to the log). */
    static String lastCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PCPJNIInterface");
        String msg = logs.get(logs.size() - 1).msg;
        return msg.substring(msg.lastIndexOf(' ') + 1);
    }

    /** Whether a prompt with the given text was shown, waiting for the services to answer. */
    static boolean prompted(int stringId) {
        String text = RuntimeEnvironment.getApplication().getString(stringId);
        return await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView message = dialog.findViewById(ViewIds.frg_prompt_dialog_text);
                if (message != null && text.contentEquals(message.getText())) {
                    return true;
                }
            }
            return false;
        });
    }
}
