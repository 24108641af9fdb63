package cn.Velmeria.PhonePlus.Activity.call;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.ixtetor.jni.PCPJNIInterface;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.TabHostAct;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.model.UserHoney;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.data.db.MasterInfoTable;
import cn.Velmeria.PhonePlus.service.data.db.UserHoneyDao;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.utils.DigestUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.prefs.PreferenceStore;

/**
 * A user logged in through the engine stand-in, with a bound and verified phone, a VoIP account
 * and gold, stored where the app keeps them.
 */
public final class SignedInUser {
    public static final String PHONE = "+8613900000001";

    private SignedInUser() {
    }

    /** Returns the user's id. */
    public static int signIn() {
        // The host's media player plays the app's ring tones: each lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AppHost.bindServices();
        // The engine's session outlives a test in the class's one process; each test logs in anew.
        PushManager.getInstance().setLoginState((byte) 0);
        AppHost.settle(500);
        AppHost.register(PHONE);
        // Sent again, as a user taps again, when a service bound moments ago lets the first go unanswered.
        for (int attempt = 0; attempt < 3 && !AppHost.await(() -> !StringUtils.isBlank(LoginSession.getInstance().getMasterInfo().getAuthKey()), attempt == 0 ? 0 : 5000); attempt++) {
            ServiceHelper.getInstance().loginWithAccount(PHONE, DigestUtils.digestString("pw123456"), (byte) 2);
        }
        awaitTrue(() -> LoginSession.getInstance().getMasterInfo().getPesIp() != 0);
        MasterInfo master = LoginSession.getInstance().getMasterInfo();
        // What the connection probe does once a probe host answers; none answers here.
        PushManager.getInstance().setPesInfoPending(true);
        PushManager.getInstance().applyPesInfo(master.getPesIp(), master.getPesPort());
        // Login ends when the user's detail has come and the user is saved as the last one.
        awaitTrue(() -> PushManager.getInstance().isLoggedIn() && LoginSession.getLastLoginUserId() != 0);
        AppHost.settle(500);

        master = LoginSession.getInstance().getMasterInfo();
        master.setPhoneNumber(PHONE);
        LoginSession.getInstance().setMasterInfo(master);
        MasterInfoTable.insertMasterInfo(master);
        PreferenceStore prefs = SharedPrefsFactory.getInstance().getSecondaryPrefs();
        // As BindPhoneVerifyAct stores a verified phone.
        prefs.put("SDKEY_CALL_VALID_DATE", TimeUtils.getServerTime() + 30 * 24 * 60 * 60 * 1000L);
        prefs.put("SDKEY_CALL_VALID_DATE2", System.currentTimeMillis());
        prefs.put("SDKEY_YTX_USER_ID", "ytx" + master.getUserId());
        prefs.put("SDKEY_YTX_PASSWORD", "ytxpw");
        // Held by the server too, so that the hub's own gold request, answered late, agrees.
        PCPJNIInterface.giveHoney(master.getUserId(), 100);
        UserHoney honey = new UserHoney(master.getUserId());
        honey.setHoney(100);
        UserHoneyDao.insertViaProvider(honey);
        return master.getUserId();
    }

    /**
     * The next started activity of the given class, or null; others started meanwhile (the hub
     * may open the profile screen for a new user) are passed over.
     */
    public static Intent nextStarted(Class<?> cls) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(cls.getName())) {
                return next;
            }
        }
        return null;
    }

    /**
     * Opens the hub on the call tab, waits for its one row and clicks the row's history mark; the
     * started activity of the given class, which must be there.
     */
    public static Intent openCallRecord(Class<?> cls) {
        TabHostAct tabs = Robolectric.buildActivity(TabHostAct.class).setup().get();
        RecyclerView list = (RecyclerView) tabs.findViewById(ViewIds.recyclerView);
        awaitTrue(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(ViewIds.call_mark).performClick();
        Intent next = nextStarted(cls);
        assertNotNull(next);
        return next;
    }

    /**
     * Lets time pass until an activity of the given class is started, for up to 20 s of real time
     * (the app's background threads run meanwhile); null if none is.
     */
    public static Intent awaitStarted(Class<?> cls) {
        Intent[] next = new Intent[1];
        AppHost.await(() -> (next[0] = nextStarted(cls)) != null, 20000);
        return next[0];
    }

    /** Lets time pass until the condition holds, for up to 20 s of real time; fails if it never does. */
    public static void awaitTrue(java.util.function.BooleanSupplier condition) {
        assertTrue(AppHost.await(condition, 20000));
    }
}
