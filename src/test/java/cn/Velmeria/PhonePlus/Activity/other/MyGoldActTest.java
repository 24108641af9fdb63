package cn.Velmeria.PhonePlus.Activity.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
    }

    @Test
    public void walletShowsTheGoldOpensRecordsAndARechargeStaysUnpaid() throws Exception {
        UserHoney honey = new UserHoney(LoginSession.getInstance().getUserId());
        honey.setHoney(120);
        UserHoneyDao.insertViaProvider(honey);
        MyGoldAct wallet = Robolectric.buildActivity(MyGoldAct.class).setup().get();
        AppHost.settle(1000);
        assertEquals(120, ((PurseView) wallet.findViewById(ViewIds.purseViewGold)).getValue());

        wallet.findViewById(ViewIds.sys_header_button_left).performClick();
        assertEquals(GoldDetailAct.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        wallet.findViewById(ViewIds.recharge_diamond).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(RechargeAct.class.getName(), next.getComponent().getClassName());
        RechargeAct recharge = Robolectric.buildActivity(RechargeAct.class, next).setup().get();
        // The products come from the server.
        AppHost.click(recharge.findViewById(ViewIds.recharge_button));
        assertEquals(recharge.getString(StringResources.chong_zhi_shi_bai), MyAccountActTest.prompt());
    }
}
