package cn.Velmeria.PhonePlus.Activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.setting.DailyHoneyTask;
import cn.Velmeria.PhonePlus.Activity.setting.InviteTaskAct;
import cn.Velmeria.PhonePlus.Activity.setting.MyAccountActTest;
import cn.Velmeria.PhonePlus.AppHost;

/** Earning gold: the task pages and redeeming an exchange code. */
@RunWith(RobolectricTestRunner.class)
public class MyHoneyTest {

    @Before
    public void logIn() {
        AppHost.logIn();
    }

    @Test
    public void openTheTasksAndAnUnknownExchangeCodeIsRefused() throws Exception {
        // The tests' user has set no name yet, as every newly registered user.
        MyHoney honey = Robolectric.buildActivity(MyHoney.class).setup().get();
        AppHost.click(honey.findViewById(ViewIds.day_one_honey_rl));
        assertEquals(DailyHoneyTask.class.getName(), shadowOf(honey).getNextStartedActivity().getComponent().getClassName());
        AppHost.click(honey.findViewById(ViewIds.share_topic_rl));
        assertEquals(InviteTaskAct.class.getName(), shadowOf(honey).getNextStartedActivity().getComponent().getClassName());

        ExchangeCodeAct exchange = Robolectric.buildActivity(ExchangeCodeAct.class).setup().get();
        ((EditText) exchange.findViewById(ViewIds.titletip)).setText("GIFT2026");
        AppHost.click(exchange.findViewById(ViewIds.i_know));
        // The server holds no such code.
        assertTrue(AppHost.await(() -> exchange.getString(StringResources.dui_huan_ma_wu_xiao).equals(MyAccountActTest.prompt()), 10000));
    }

    @Test
    public void anEmptyCodeIsNotSent() throws Exception {
        ExchangeCodeAct exchange = Robolectric.buildActivity(ExchangeCodeAct.class).setup().get();
        AppHost.click(exchange.findViewById(ViewIds.i_know));
        AppHost.settle(500);
        assertEquals(exchange.getString(StringResources.dui_huan_ma_bu_neng_wk), ShadowToast.getTextOfLatestToast());
    }
}
