package cn.Velmeria.PhonePlus.Activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.custom_view.ClearableEditText;
import cn.Velmeria.PhonePlus.service.ServiceHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginWithCodeActTest {

    private MainAct main;

    @Before
    public void launch() {
        main = AccountSteps.launch();
    }

    @After
    public void closeScreens() {
        AccountSteps.closeAll();
    }

    /** LoginAct's code-login link, labelled for what it opens, with the phone number typed on LoginAct. */
    private LoginWithCodeAct openCodeLogin(String phone) {
        main.findViewById(ViewIds.login).performClick();
        LoginAct login = AppHost.open(LoginAct.class, AccountSteps.next(main));
        ((ClearableEditText) login.findViewById(ViewIds.account_edit_view)).getHolder().editText.setText(phone);
        TextView link = (TextView) login.findViewById(ViewIds.fast_login);
        assertEquals(login.getString(StringResources.duan_xin_yan_zheng_ma_ksdl), link.getText().toString());
        assertTrue(link.getHeight() > 0);
        AppHost.click(link);
        return AppHost.open(LoginWithCodeAct.class, AccountSteps.next(login));
    }

    @Test
    public void textedCodeLogsInAndOpensTheTabs() {
        ServiceHelper.getInstance().registerAccount("+12015550401", "", (byte) 2);
        assertTrue(AccountSteps.await(() -> AccountSteps.codesSent() == 1));
        LoginWithCodeAct codeLogin = openCodeLogin("2015550401");

        codeLogin.findViewById(ViewIds.verify_code_send).performClick();
        assertTrue(AccountSteps.await(() -> AccountSteps.codesSent() == 2));
        ((EditText) codeLogin.findViewById(ViewIds.code)).setText(AccountSteps.lastCode());
        assertTrue(codeLogin.findViewById(ViewIds.login).isEnabled());
        codeLogin.findViewById(ViewIds.login).performClick();

        assertEquals(TabHostAct.class.getName(), AccountSteps.next(main).getComponent().getClassName());
    }

    @Test
    public void unregisteredNumberGetsNoCode() {
        LoginWithCodeAct codeLogin = openCodeLogin("2015550402");
        codeLogin.findViewById(ViewIds.verify_code_send).performClick();

        assertTrue(AccountSteps.prompted(StringResources.gai_hao_ma_wei_zhu_c));
        assertTrue(codeLogin.findViewById(ViewIds.verify_code_send).isEnabled());
    }

    @Test
    public void closedScreenStopsListeningForTexts() {
        LoginWithCodeAct codeLogin = openCodeLogin("2015550403");
        AppHost.click(codeLogin.getHeader().leftButton);
        assertTrue(codeLogin.isFinishing());
        // Android destroys the finished screen; the host's part here.
        AppHost.closeScreens();

        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.getBroadcastReceiver() instanceof LoginWithCodeSmsReceiver);
        }
    }
}
