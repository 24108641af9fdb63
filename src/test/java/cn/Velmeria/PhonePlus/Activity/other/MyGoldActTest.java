package cn.Velmeria.PhonePlus.Activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.RadioButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.setting.MyAccountActTest;
import cn.Velmeria.PhonePlus.Activity.setting.RechargeAct;
import cn.Velmeria.PhonePlus.Activity.wxapi.WXEntryActivity;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.custom_view.pull2refresh.PullToRefreshListView;
import cn.Velmeria.PhonePlus.widget.PurseView;

@RunWith(RobolectricTestRunner.class)
public class MyGoldActTest {

    @Before
    public void logIn() {
        AppHost.logIn();
    }

    @Test
    public void aRechargeStaysUnpaid() throws Exception {
        MyGoldAct wallet = Robolectric.buildActivity(MyGoldAct.class).setup().get();
        AppHost.click(wallet.findViewById(ViewIds.recharge_diamond));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(RechargeAct.class.getName(), next.getComponent().getClassName());
        RechargeAct recharge = Robolectric.buildActivity(RechargeAct.class, next).setup().get();
        // The products come from the server (the footer holds the button).
        ListView products = (ListView) recharge.findViewById(ViewIds.recharge_listview);
        assertTrue(AppHost.await(() -> products.getAdapter().getCount() > 1, 10000));
        AppHost.click(recharge.findViewById(ViewIds.recharge_button));
        assertEquals(recharge.getString(StringResources.chong_zhi_shi_bai), MyAccountActTest.prompt());
    }

    @Test
    public void billDetailSwitchesFromDaysToMonths() {
        BillDetailAct bills = Robolectric.buildActivity(BillDetailAct.class).setup().get();
        RadioButton days = (RadioButton) bills.findViewById(ViewIds.detail_day_title);
        RadioButton months = (RadioButton) bills.findViewById(ViewIds.detail_month_title);
        assertEquals(bills.getString(StringResources.an_ri), days.getText().toString());
        assertEquals(bills.getString(StringResources.an_yue), months.getText().toString());
        assertTrue(days.isChecked() && days.getHeight() > 0);

        AppHost.click(months);
        assertTrue(months.isChecked());
        assertFalse(days.isChecked());
    }

    /** Job 45: the bill details read the server's answer into their day list. */
    @Test
    public void billDetailReadsTheServersAnswer() {
        BillDetailAct bills = Robolectric.buildActivity(BillDetailAct.class).setup().get();
        ListView days = ((PullToRefreshListView) bills.findViewById(ViewIds.pullToRefreshListView)).getRefreshableView();
        assertTrue(AppHost.await(() -> days.getAdapter() != null, 10000));
    }

    /** Job 46: the wallet's earn-gold page signs the user in for the day; the gold paid shows in the wallet and its record. */
    @Test
    public void dailySignInPaysGoldThatTheWalletAndRecordShow() throws Exception {
        MyGoldAct wallet = Robolectric.buildActivity(MyGoldAct.class).setup().get();
        AppHost.click(wallet.findViewById(ViewIds.recharge_gold));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), next.getComponent().getClassName());
        WXEntryActivity tasks = Robolectric.buildActivity(WXEntryActivity.class, next).setup().get();
        View signIn = tasks.findViewById(ViewIds.sign_in_btn);
        assertTrue(AppHost.await(signIn::isShown, 10000));
        AppHost.click(signIn);
        // The server pays the sign-in task's prize once a day.
        assertTrue(AppHost.await(() -> !signIn.isEnabled(), 10000));
        assertEquals("Daily sign-in +60", MyAccountActTest.prompt());
        // The check-in header leaves the task list below it on screen.
        View task = AppHost.find(tasks.getWindow().getDecorView(), v -> v.getId() == ViewIds.task_btn && v.isShown());
        assertTrue(task != null && task.getHeight() > 0 && task.getGlobalVisibleRect(new Rect()));
        assertTrue(AppHost.await(() -> ((PurseView) wallet.findViewById(ViewIds.purseViewGold)).getValue() == 60, 10000));
        // The tasks page opened again offers the paid sign-in for claiming no more.
        assertFalse(MyHoneyTest.taskRow(MyHoneyTest.tasksPage(), "Daily sign-in", ViewIds.task_btn).findViewById(ViewIds.task_btn).isEnabled());

        AppHost.click(wallet.findViewById(ViewIds.sys_header_btn_right));
        GoldDetailAct records = Robolectric.buildActivity(GoldDetailAct.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        assertTrue(AppHost.await(() -> AppHost.find(records.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && "Daily sign-in".contentEquals(((TextView) v).getText())) != null, 10000));

        // The record's type filter lists the types; picking one shows it in the title.
        AppHost.click(records.findViewById(ViewIds.sys_header_img_right));
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(filter.isShowing());
        AppHost.settle(100);
        ListView types = (ListView) ((ViewGroup) filter.getContentView()).getChildAt(0);
        View type = types.getChildAt(1);
        assertTrue(type.isShown() && type.getHeight() > 0);
        types.performItemClick(type, 1, types.getItemIdAtPosition(1));
        assertFalse(filter.isShowing());
        assertEquals(records.getString(StringResources.ming_xi_s, "Type 1"), records.titleBar.titleText.getText().toString());
    }
}
