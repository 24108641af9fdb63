package cn.Velmeria.PhonePlus.Activity.other.gesture_pwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.LinkedList;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.TabHostAct;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.service.ActivityStack;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;

/** The gesture lock: drawn twice alike to be set, then asked for by the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class GestureSetPwdActTest {

    @Before
    public void logIn() {
        AppHost.logIn();
        // A user with no gesture lock yet (the prefs object outlives a test).
        SharedPrefsFactory.getInstance().getSecondaryPrefs().remove("SDKEY_GESTURE_PASS");
        SharedPrefsFactory.getInstance().getSecondaryPrefs().remove("SDKEY_GESTURE_PASS_SWITCH");
    }

    /** Drags a finger over the given nodes (1 to 9, row by row) of the screen's gesture grid. */
    static void draw(Activity screen, int... nodes) {
        View pad = ((ViewGroup) screen.findViewById(ViewIds.gesture_container)).getChildAt(0);
        int cell = screen.getWindowManager().getDefaultDisplay().getWidth() / 3;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            float x = cell * ((nodes[i] - 1) % 3) + cell / 2f;
            float y = cell * ((nodes[i] - 1) / 3) + cell / 2f;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static String stored() {
        return SharedPrefsFactory.getInstance().getSecondaryPrefs().getString("SDKEY_GESTURE_PASS", "");
    }

    static String error(Activity screen) {
        return ((TextView) screen.findViewById(ViewIds.gesture_password_error)).getText().toString();
    }

    @Test
    public void turningTheLockOnSetsAPatternThatUnlocksTheApp() {
        GestureSettingAct setting = Robolectric.buildActivity(GestureSettingAct.class).setup().get();
        ((CompoundButton) setting.findViewById(ViewIds.gesture_setting_switch)).setChecked(true);
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(GestureSetPwdAct.class.getName(), next.getComponent().getClassName());

        GestureSetPwdAct set = Robolectric.buildActivity(GestureSetPwdAct.class, next).setup().get();
        draw(set, 1, 2, 3, 5);
        draw(set, 1, 2, 3, 5);
        assertTrue(set.isFinishing());
        assertEquals(StringUtils.md5("1235"), stored());

        GestureVerifyPwdAct.launchIfSet(setting);
        GestureVerifyPwdAct lock = Robolectric.buildActivity(GestureVerifyPwdAct.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        draw(lock, 1, 2, 3);
        assertFalse(lock.isFinishing());
        assertEquals(lock.getString(StringResources.mi_ma_cuo_wu_hai_kysrd_c, 4), error(lock));
        draw(lock, 1, 2, 3, 5);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void aPatternBegunBesideItsFirstNodeUnlocksAfterAMiss() {
        SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_GESTURE_PASS", StringUtils.md5("1235"));
        Activity from = Robolectric.buildActivity(GestureSettingAct.class).setup().get();
        GestureVerifyPwdAct.launchIfSet(from);
        GestureVerifyPwdAct lock = Robolectric.buildActivity(GestureVerifyPwdAct.class, shadowOf(from).getNextStartedActivity()).setup().get();
        draw(lock, 3, 2, 1);
        assertFalse(lock.isFinishing());
        // The finger lands in the margin left of node 1, on no node, then slides through 1, 2, 3 and 5.
        View pad = ((ViewGroup) lock.findViewById(ViewIds.gesture_container)).getChildAt(0);
        int cell = lock.getWindowManager().getDefaultDisplay().getWidth() / 3;
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, cell / 2f, 0));
        for (int node : new int[] {1, 2, 3, 5}) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, cell * ((node - 1) % 3) + cell / 2f, cell * ((node - 1) / 3) + cell / 2f, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void theHubAsksForThePatternAfterFiveMinutesAway() {
        SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_GESTURE_PASS", StringUtils.md5("1235"));
        SharedPrefsFactory.getInstance().getSecondaryPrefs().put("SDKEY_GESTURE_PASS_SWITCH", true);
        // A user past the first login (named), in a fresh process where the hub is the first screen.
        int uid = LoginSession.getInstance().getUserId();
        AppHost.await(() -> UserDetailManager.getInstance().getUserDetail(uid) != null, 10000); // the profile is fetched after login
        UserDetailManager.getInstance().getUserDetail(uid).setName("Li Lei");
        ReflectionHelpers.setField(ActivityStack.getInstance(), "activities", new LinkedList<Activity>());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));

        TabHostAct hub = Robolectric.buildActivity(TabHostAct.class).setup().get();
        assertEquals(GestureVerifyPwdAct.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPatternOfFewerThanThreeNodesIsRefused() {
        GestureSetPwdAct set = Robolectric.buildActivity(GestureSetPwdAct.class).setup().get();
        draw(set, 1, 2);
        draw(set, 1, 2);
        assertEquals(set.getString(StringResources.she_zhi_de_mi_ma_bnsysw), error(set));
        assertFalse(set.isFinishing());
        assertEquals("", stored());
    }

    @Test
    public void theTwoDrawingsMustMatch() {
        GestureSetPwdAct set = Robolectric.buildActivity(GestureSetPwdAct.class).setup().get();
        draw(set, 1, 2, 3, 5);
        draw(set, 1, 2, 3, 6);
        assertEquals(set.getString(StringResources.he_shang_ci_de_mi_mbyzqzxhz), error(set));
        assertFalse(set.isFinishing());
        assertEquals("", stored());
    }
}
