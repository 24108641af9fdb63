package cn.Velmeria.PhonePlus.Activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.service.LoginSession;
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
        AccountSteps.online();
        AppHost.register("+12015550001");
        ServiceHelper.getInstance().loginWithAccount("+12015550001", DigestUtils.digestString("secret"), (byte) 2);
        assertTrue(AccountSteps.await(() -> LoginSession.getLastLoginUserId() != 0));

        MainAct main = AppHost.open(MainAct.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));

        assertEquals(TabHostAct.class.getName(), AccountSteps.next(main).getComponent().getClassName());
    }
}
