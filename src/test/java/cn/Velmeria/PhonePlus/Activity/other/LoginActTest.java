package cn.Velmeria.PhonePlus.Activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.custom_view.ClearableEditText;
import cn.Velmeria.PhonePlus.service.LoginSession;

@RunWith(RobolectricTestRunner.class)
public class LoginActTest {

    private MainAct main;

    @After
    public void closeScreens() {
        AccountSteps.closeAll();
    }

    private LoginAct openLogin() {
        main = AccountSteps.launch();
        main.findViewById(ViewIds.login).performClick();
        return AppHost.open(LoginAct.class, AccountSteps.next(main));
    }

    private static void submit(LoginAct login, String phone, String password) {
        ((ClearableEditText) login.findViewById(ViewIds.account_edit_view)).getHolder().editText.setText(phone);
        ((ClearableEditText) login.findViewById(ViewIds.account_password_view)).getHolder().editText.setText(password);
        assertTrue(login.findViewById(ViewIds.login).isEnabled());
        login.findViewById(ViewIds.login).performClick();
    }

    @Test
    public void phoneAndPasswordLogInAndOpenTheTabs() {
        LoginAct login = openLogin();
        // The password is typed unseen under its hint; the QQ and Weibo rows are hidden with their layout.
        EditText password = ((ClearableEditText) login.findViewById(ViewIds.account_password_view)).getHolder().editText;
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(login.getString(StringResources.mi_ma), String.valueOf(password.getHint()));
        assertFalse(login.findViewById(ViewIds.sina_account).isShown() || login.findViewById(ViewIds.tencent_account).isShown());
        AppHost.register("+12015550101");
        submit(login, "2015550101", "secret");

        assertEquals(TabHostAct.class.getName(), AccountSteps.next(main).getComponent().getClassName());
        assertTrue(LoginSession.getLastLoginUserId() != 0);
        // The login number is kept, so that the address book is matched against it.
        assertEquals("+12015550101", LoginSession.getInstance().getMasterInfo().getPhoneNumber());
    }

    @Test
    public void wrongPasswordIsRefused() {
        AccountSteps.haveAccount("+12015550102", "secret", "Ann");
        submit(openLogin(), "2015550102", "wrong");

        assertTrue(AccountSteps.prompted(StringResources.wu_xiao_de_zhang_hao_mi_ma));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void unregisteredNumberIsRefused() {
        submit(openLogin(), "2015550104", "secret");

        assertTrue(AccountSteps.prompted(StringResources.wu_xiao_de_zhang_hao_mi_ma));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordCannotBeSent() {
        LoginAct login = openLogin();
        ((ClearableEditText) login.findViewById(ViewIds.account_edit_view)).getHolder().editText.setText("2015550103");
        ((ClearableEditText) login.findViewById(ViewIds.account_password_view)).getHolder().editText.setText("  ");

        assertFalse(login.findViewById(ViewIds.login).isEnabled());
    }

    @Test
    public void qqLoginWithoutTheQqAppEndsWithoutLoggingIn() {
        main = AccountSteps.launch();
        LoginAct login = AppHost.open(LoginAct.class, new Intent(RuntimeEnvironment.getApplication(), LoginAct.class)
                .putExtra("KEY_LOGIN_TYPE", LoginAct.ELoginType.TENCENT.toValue()));
        AppHost.settle(1000);

        assertTrue(login.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(0, LoginSession.getLastLoginUserId());
    }
}
