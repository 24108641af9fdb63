package cn.Velmeria.PhonePlus.Activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.setting.EditPasswordAct;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.custom_view.ClearableEditText;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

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
        Intent set = AccountSteps.next(tabHost);
        assertEquals(EditPasswordAct.class.getName(), set.getComponent().getClassName());

        // The new password goes to the server (6004); the next login takes it.
        EditPasswordAct edit = AppHost.open(EditPasswordAct.class, set);
        // OK says so, and both fields are typed unseen.
        assertEquals(edit.getString(StringResources.que_ding), ((TextView) edit.findViewById(ViewIds.edit_password_ui_btn_ok)).getText().toString());
        assertTrue(((EditText) edit.findViewById(ViewIds.edit_password_ui_et_confirm_password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        ((EditText) edit.findViewById(ViewIds.edit_password_ui_et_input_password)).setText("remembered1");
        ((EditText) edit.findViewById(ViewIds.edit_password_ui_et_confirm_password)).setText("remembered1");
        AppHost.click(edit.findViewById(ViewIds.edit_password_ui_btn_ok));
        assertTrue(AccountSteps.prompted(StringResources.cong_zhi_mi_ma_cheng_gone));
        AccountSteps.logOut();
        ServiceHelper.getInstance().loginWithAccount("+12015550501", DigestUtils.digestString("remembered1"), (byte) 2);
        assertTrue(AccountSteps.await(() -> PushManager.getInstance().isLoggedIn()));
    }

    @Test
    public void unknownNumberIsRefused() {
        ForgetPasswordAct forget = openForgetPassword("2015550502");
        AppHost.click(forget.findViewById(ViewIds.submit));

        assertTrue(AccountSteps.prompted(StringResources.gai_hao_ma_wei_bang_ding));
    }
}
