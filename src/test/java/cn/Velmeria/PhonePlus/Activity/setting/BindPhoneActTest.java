package cn.Velmeria.PhonePlus.Activity.setting;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.AppHost;

/** Binding a phone number: the number gets a texted code, and only that code binds it. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActTest {

    @Before
    public void logIn() {
        AppHost.logIn();
    }

    /** Enters the number on BindPhoneAct and returns the code screen it opens. */
    static BindPhoneVerifyAct enterNumber(String number) {
        BindPhoneAct bind = Robolectric.buildActivity(BindPhoneAct.class).setup().get();
        ((EditText) bind.findViewById(ViewIds.phone_number)).setText(number);
        bind.findViewById(ViewIds.submit).performClick();
        AppHost.settle(1000);
        Intent next = shadowOf(bind).getNextStartedActivity();
        assertEquals(BindPhoneVerifyAct.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BindPhoneVerifyAct.class, next).setup().get();
    }

    static String submitCode(BindPhoneVerifyAct verify, String code) {
        ((EditText) verify.findViewById(ViewIds.verify_code)).setText(code);
        verify.findViewById(ViewIds.submit).performClick();
        AppHost.settle(1000);
        return MyAccountActTest.prompt();
    }

    /** The code the engine stand-in texted (it writes it to the log, having no SMS gateway). */
    static String textedCode(String phone) {
        String prefix = "verification code for " + phone + ": ";
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PCPJNIInterface")) {
            if (item.msg.startsWith(prefix)) {
                code = item.msg.substring(prefix.length());
            }
        }
        return code;
    }

    @Test
    public void bindANumberWithTheTextedCode() {
        BindPhoneVerifyAct verify = enterNumber("13900000002");
        assertEquals(verify.getString(StringResources.bang_ding_cheng_gong), submitCode(verify, textedCode(verify.getIntent().getStringExtra("KEY_COUNTRY_CODE") + "13900000002")));
    }

    @Test
    public void aWrongCodeIsRefused() {
        BindPhoneVerifyAct verify = enterNumber("13900000003");
        assertEquals(verify.getString(StringResources.yan_zheng_ma_cuo_wu), submitCode(verify, "000000"));
    }
}
