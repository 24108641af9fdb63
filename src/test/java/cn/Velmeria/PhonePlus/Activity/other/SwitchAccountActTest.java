package cn.Velmeria.PhonePlus.Activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.setting.SettingAct;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

@RunWith(RobolectricTestRunner.class)
public class SwitchAccountActTest {

    @After
    public void closeScreens() {
        AccountSteps.closeAll();
    }

    @Test
    public void loggedOutUserLogsBackInWithThePassword() {
        MainAct main = AccountSteps.launch();
        AppHost.register("+12015550601");
        ServiceHelper.getInstance().loginWithAccount("+12015550601", DigestUtils.digestString("secret"), (byte) 2);
        AccountSteps.next(main);
        int userId = LoginSession.getLastLoginUserId();

        SettingAct setting = AppHost.open(SettingAct.class, new Intent(RuntimeEnvironment.getApplication(), SettingAct.class));
        setting.findViewById(ViewIds.settings_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent relogin = AccountSteps.next(setting);
        assertEquals(MainAct.class.getName(), relogin.getComponent().getClassName());
        assertEquals(0, LoginSession.getLastLoginUserId());

        MainAct mainAgain = AppHost.open(MainAct.class, relogin);
        SwitchAccountAct switchAccount = AppHost.open(SwitchAccountAct.class, AccountSteps.next(mainAgain));
        EditText password = (EditText) switchAccount.findViewById(ViewIds.password_input);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(switchAccount.getString(StringResources.mi_ma), String.valueOf(password.getHint()));
        password.setText("secret");
        assertTrue(switchAccount.findViewById(ViewIds.switch_account_login).isEnabled());
        switchAccount.findViewById(ViewIds.switch_account_login).performClick();

        assertEquals(TabHostAct.class.getName(), AccountSteps.next(mainAgain).getComponent().getClassName());
        assertEquals(userId, LoginSession.getLastLoginUserId());
    }
}
