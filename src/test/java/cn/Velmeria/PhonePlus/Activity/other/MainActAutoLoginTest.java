package cn.Velmeria.PhonePlus.Activity.other;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActAutoLoginTest {

    @After
    public void closeScreens() {
        AccountSteps.closeAll();
    }

    @Test
    public void userWhoLoggedInBeforeGoesStraightToTheTabs() {
        // An earlier run logged the user in; the push service keeps the login.
        AppHost.bindServices();
        AccountSteps.logOut();
        ServiceHelper.getInstance().connect();
        AppHost.settle(1000);
        ServiceHelper.getInstance().loginWithAccount("+12015550001", DigestUtils.digestString("secret"), (byte) 2);
        AppHost.settle(3000);

        MainAct main = AccountSteps.open(MainAct.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));

        assertEquals(TabHostAct.class.getName(), AccountSteps.next(main).getComponent().getClassName());
    }
}
