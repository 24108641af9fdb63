package cn.Velmeria.PhonePlus.Activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.setting.MyAccountActTest;
import cn.Velmeria.PhonePlus.Activity.setting.RechargeAct;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.widget.PurseView;
import cn.Velmeria.PhonePlus.model.UserHoney;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.data.db.UserHoneyDao;

@RunWith(RobolectricTestRunner.class)
public class MyGoldActTest {

    @Before
    public void logIn() {
        AppHost.logIn();
        AppHost.holdHttp();
    }

    @Test
    public void walletShowsTheGoldOpensRecordsAndARechargeStaysUnpaid() throws Exception {
        UserHoney honey = new UserHoney(LoginSession.getInstance().getUserId());
        honey.setHoney(120);
        UserHoneyDao.insertViaProvider(honey);
        MyGoldAct wallet = Robolectric.buildActivity(MyGoldAct.class).setup().get();
        AppHost.settle(1000);
        assertEquals(120, ((PurseView) wallet.findViewById(ViewIds.purseViewGold)).getValue());

        AppHost.click(wallet.findViewById(ViewIds.sys_header_btn_right));
        assertEquals(GoldDetailAct.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        AppHost.click(wallet.findViewById(ViewIds.recharge_diamond));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(RechargeAct.class.getName(), next.getComponent().getClassName());
        RechargeAct recharge = Robolectric.buildActivity(RechargeAct.class, next).setup().get();
        AppHost.settle(500);
        AppHost.httpRequest(2030).getResultCallback().onResult("{\"code\":0,\"product_info\":[{\"product_id\":6,\"price\":6,\"rate\":10}]}");
        AppHost.settle(500);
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
}
