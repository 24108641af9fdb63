package cn.Velmeria.PhonePlus.Activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.app_recommend.AppRecommendAct;
import cn.Velmeria.PhonePlus.Activity.setting.DailyHoneyTask;
import cn.Velmeria.PhonePlus.Activity.setting.InviteTaskAct;
import cn.Velmeria.PhonePlus.Activity.setting.MyAccountActTest;
import cn.Velmeria.PhonePlus.Activity.wxapi.WXEntryActivity;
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

    /** The tasks page as the wallet's earn-gold button opens it. */
    public static WXEntryActivity tasksPage() {
        MyGoldAct wallet = Robolectric.buildActivity(MyGoldAct.class).setup().get();
        AppHost.click(wallet.findViewById(ViewIds.recharge_gold));
        return AppHost.open(WXEntryActivity.class, shadowOf(wallet).getNextStartedActivity());
    }

    /** The row of the tasks page that shows the text, scrolled until the row's button is in the window, as a user does; null if none comes. */
    public static View taskRow(WXEntryActivity tasks, String text, int buttonId) {
        RecyclerView list = (RecyclerView) tasks.findViewById(ViewIds.recyclerView);
        View[] row = new View[1];
        AppHost.await(() -> {
            row[0] = AppHost.find(list, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
            while (row[0] != null && row[0].findViewById(buttonId) == null) {
                row[0] = (View) row[0].getParent();
            }
            boolean inWindow = row[0] != null && row[0].findViewById(buttonId).getGlobalVisibleRect(new android.graphics.Rect());
            list.scrollBy(0, inWindow ? 0 : 100);
            return inWindow;
        }, 10000);
        return row[0];
    }

    /** Job 46: the tasks page lists the server's download tasks; one downloaded goes to the installer. The recommended apps list them too. */
    @Test
    public void theTasksPageListsTheDownloadTasks() {
        View app = taskRow(tasksPage(), "Weather Today", ViewIds.download);
        assertEquals("Install it for 50 gold", ((TextView) app.findViewById(ViewIds.breif)).getText().toString());
        AppHost.click(app.findViewById(ViewIds.app_state_btn_download));
        // The file, downloaded, is handed to the package installer.
        assertTrue(AppHost.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && "application/vnd.android.package-archive".equals(next.getType()) && new File(next.getData().getPath()).exists();
        }, 10000));

        AppRecommendAct recommended = AppHost.open(AppRecommendAct.class, new Intent());
        assertTrue(AppHost.await(() -> AppHost.find(recommended.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && "Weather Today".contentEquals(((TextView) v).getText())) != null, 10000));
        AppHost.closeScreens();
    }

    /** Job 46: a download task whose file the server does not hold fails, and its row offers the download again. */
    @Test
    public void aFailedDownloadIsOfferedAgain() {
        WXEntryActivity tasks = tasksPage();
        AppHost.click(taskRow(tasks, "Step Counter", ViewIds.download).findViewById(ViewIds.app_state_btn_download));
        assertTrue(AppHost.await(() -> tasks.getString(StringResources.xia_zai_shi_bai).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(AppHost.await(() -> taskRow(tasks, "Step Counter", ViewIds.download).findViewById(ViewIds.app_state_btn_download).isShown(), 10000));
        AppHost.closeScreens();
    }

    @Test
    public void anEmptyCodeIsNotSent() throws Exception {
        ExchangeCodeAct exchange = Robolectric.buildActivity(ExchangeCodeAct.class).setup().get();
        AppHost.click(exchange.findViewById(ViewIds.i_know));
        AppHost.settle(500);
        assertEquals(exchange.getString(StringResources.dui_huan_ma_bu_neng_wk), ShadowToast.getTextOfLatestToast());
    }
}
