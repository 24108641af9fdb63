package cn.Velmeria.PhonePlus.Activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.setting.EditPasswordAct;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.custom_view.ClearableEditText;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActTest {

    private MainAct main;

    @After
    public void closeScreens() {
        AccountSteps.closeAll();
    }

    /** LoginAct's forgot-password link, with the phone number typed on LoginAct. */
    private ForgetPasswordAct openForgetPassword(String phone) {
        main = AccountSteps.launch();
        AppHost.click(main.findViewById(ViewIds.login));
        LoginAct login = AppHost.open(LoginAct.class, AccountSteps.next(main));
        ((ClearableEditText) login.findViewById(ViewIds.account_edit_view)).getHolder().editText.setText(phone);
        AppHost.click(login.findViewById(ViewIds.forget_password_tips));
        return AppHost.open(ForgetPasswordAct.class, AccountSteps.next(login));
    }

    @Test
    public void textedCodeLetsTheUserInToSetANewPassword() {
        AccountSteps.haveAccount("+12015550501", "forgotten", "Ann");
        ForgetPasswordAct forget = openForgetPassword("2015550501");

        assertEquals("2015550501", ((EditText) forget.findViewById(ViewIds.phone_number)).getText().toString());
        AppHost.click(forget.findViewById(ViewIds.submit));
        Intent verifyIntent = AccountSteps.next(forget);
        assertTrue(verifyIntent.getBooleanExtra("KEY_FORGET_PASSWORD", false));
        RegisterVerifyAct verify = AppHost.open(RegisterVerifyAct.class, verifyIntent);
        ((EditText) verify.findViewById(ViewIds.verify_code)).setText(AccountSteps.lastCode());
        AppHost.click(verify.findViewById(ViewIds.submit));

        Intent tabs = AccountSteps.next(main);
        assertEquals(TabHostAct.class.getName(), tabs.getComponent().getClassName());
        TabHostAct tabHost = AppHost.open(TabHostAct.class, tabs);
        assertEquals(EditPasswordAct.class.getName(), AccountSteps.next(tabHost).getComponent().getClassName());
    }

    @Test
    public void unknownNumberIsRefused() {
        ForgetPasswordAct forget = openForgetPassword("2015550502");
        AppHost.click(forget.findViewById(ViewIds.submit));

        assertTrue(AccountSteps.prompted(StringResources.gai_hao_ma_wei_bang_ding));
    }
}
