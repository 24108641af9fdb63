package cn.Velmeria.PhonePlus.Activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.setting.PersonalProfileActTest;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.custom_view.ClearableEditText;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

@RunWith(RobolectricTestRunner.class)
public class RegisterActTest {

    private MainAct main;

    @After
    public void closeScreens() {
        AccountSteps.closeAll();
    }

    private RegisterAct openRegister() {
        main = AccountSteps.launch();
        AppHost.click(main.findViewById(ViewIds.register));
        return AppHost.open(RegisterAct.class, AccountSteps.next(main));
    }

    private static void enter(RegisterAct register, String phone) {
        ((EditText) register.findViewById(ViewIds.phone_number)).setText(phone);
        ((CheckBox) register.findViewById(ViewIds.agreement_checkbox)).setChecked(true);
    }

    /** Sends the number and opens the code screen the app starts once the code is sent. */
    private static RegisterVerifyAct sendCode(RegisterAct register, String phone) {
        enter(register, phone);
        assertTrue(register.findViewById(ViewIds.submit).isEnabled());
        AppHost.click(register.findViewById(ViewIds.submit));
        Intent verify = AccountSteps.next(register);
        assertEquals(RegisterVerifyAct.class.getName(), verify.getComponent().getClassName());
        return AppHost.open(RegisterVerifyAct.class, verify);
    }

    private static void submitCode(RegisterVerifyAct verify, String code) {
        ((EditText) verify.findViewById(ViewIds.verify_code)).setText(code);
        AppHost.click(verify.findViewById(ViewIds.submit));
    }

    /** Job 2: the profile asked for once registered is completed with a name, a password and an album picture; the tabs start once. */
    @Test
    public void phoneNumberRegistersWithTheTextedCodeThenTheProfileIsAskedFor() throws Exception {
        RegisterVerifyAct verify = sendCode(openRegister(), "2015550201");
        submitCode(verify, AccountSteps.lastCode());

        Intent tabs = AccountSteps.next(main);
        assertEquals(TabHostAct.class.getName(), tabs.getComponent().getClassName());
        TabHostAct tabHost = AppHost.open(TabHostAct.class, tabs);
        Intent complete = AccountSteps.next(tabHost);
        assertEquals(CompleteUserDetailAct.class.getName(), complete.getComponent().getClassName());

        // The profile: a name and a password, the password sent to the server (6004) first.
        CompleteUserDetailAct detail = AppHost.open(CompleteUserDetailAct.class, complete);
        // The avatar shows and opens the picture picker; the password is typed unseen.
        AppHost.click(detail.findViewById(ViewIds.head_image));
        PersonalProfileActTest.pickFromAlbum(detail, shadowOf(detail).getNextStartedActivityForResult());
        EditText password = ((ClearableEditText) detail.findViewById(ViewIds.complete_password)).getHolder().editText;
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        ((ClearableEditText) detail.findViewById(ViewIds.complete_nickname)).getHolder().editText.setText("Ann");
        ((ClearableEditText) detail.findViewById(ViewIds.complete_password)).getHolder().editText.setText("secret77");
        int[] answers = {0};
        HandlerManager.getInstance().register(false, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers[0]++;
            }
        }, 2038);
        AppHost.click(detail.findViewById(ViewIds.register_btn_ok));
        assertEquals(TabHostAct.class.getName(), AccountSteps.next(detail).getComponent().getClassName());
        // The picture is uploaded and the server told so, answered (2038) as the name was: no other screen starts.
        assertTrue(AccountSteps.await(() -> answers[0] == 2));
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("Ann", UserDetailManager.getInstance().getUserDetail(LoginSession.getLastLoginUserId()).getName());
        // The new password is the one the next login takes.
        AccountSteps.logOut();
        ServiceHelper.getInstance().loginWithAccount("+12015550201", DigestUtils.digestString("secret77"), (byte) 2);
        assertTrue(AccountSteps.await(() -> PushManager.getInstance().isLoggedIn()));
    }

    @Test
    public void countryPickedFromThePickerSetsTheCode() {
        RegisterAct register = openRegister();
        AppHost.click(register.findViewById(ViewIds.country_code_layout));
        Intent pick = shadowOf(register).getNextStartedActivity();
        assertEquals(ContryCodeAct.class.getName(), pick.getComponent().getClassName());

        ContryCodeAct countries = AppHost.open(ContryCodeAct.class, pick);
        // The header's right button, which this screen doesn't use, is hidden.
        assertFalse(countries.findViewById(ViewIds.sys_header_btn_right).isShown());
        View[] row = new View[1];
        assertTrue(AccountSteps.await(() -> (row[0] = AppHost.find(countries.getWindow().getDecorView(),
                v -> v instanceof TextView && "(+44)".contentEquals(((TextView) v).getText()))) != null));
        AppHost.clickItem(row[0]);
        shadowOf(register).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("+44", ((TextView) register.findViewById(ViewIds.register_country_code)).getText().toString());
    }

    @Test
    public void badPhoneNumberCannotBeSent() {
        RegisterAct register = openRegister();
        // The QQ and Weibo sign-in rows say what they are, inside the window.
        for (int[] row : new int[][]{{ViewIds.sina_account, StringResources.xin_lang_wei_bo_zh}, {ViewIds.tencent_account, StringResources.ten_xun_zhang_hao}}) {
            View word = AppHost.find(register.findViewById(row[0]), v -> v instanceof TextView && register.getString(row[1]).equals(((TextView) v).getText().toString()));
            assertTrue(word != null && word.isShown() && word.getHeight() > 0 && word.getGlobalVisibleRect(new Rect()));
        }
        enter(register, "12");
        assertFalse(register.findViewById(ViewIds.submit).isEnabled());
        enter(register, "2015550202");
        ((CheckBox) register.findViewById(ViewIds.agreement_checkbox)).setChecked(false);
        assertFalse(register.findViewById(ViewIds.submit).isEnabled());
    }

    @Test
    public void wrongCodeIsRefused() {
        RegisterVerifyAct verify = sendCode(openRegister(), "2015550203");
        String code = AccountSteps.lastCode();
        submitCode(verify, code.equals("123456") ? "654321" : "123456");

        assertTrue(AccountSteps.prompted(StringResources.yan_zheng_ma_cuo_wu));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void registeredNumberIsOfferedLoginInstead() {
        AccountSteps.haveAccount("+12015550204", "secret", "Ann");
        RegisterAct register = openRegister();
        enter(register, "2015550204");
        AppHost.click(register.findViewById(ViewIds.submit));

        assertTrue(AccountSteps.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent login = AccountSteps.next(register);
        assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
        assertEquals("2015550204", login.getStringExtra("KEY_DEFAULE_TXT"));
    }
}
