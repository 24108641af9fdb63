package cn.Velmeria.PhonePlus.Activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.service.http.HttpTask;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

/** Account security: the login password guards the change of password and the phone unbinding. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActTest {

    static final String PASSWORD = "secret1";

    @Before
    public void logIn() {
        AppHost.logIn();
        AppHost.holdHttp();
    }

    /** Types into the latest alert dialog's field and presses its positive button. */
    static void answerDialog(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(1000);
    }

    public static String prompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(ViewIds.frg_prompt_dialog_text)).getText().toString();
    }

    @Test
    public void changePasswordAfterTheOldOneIsVerified() throws Exception {
        MyAccountAct account = Robolectric.buildActivity(MyAccountAct.class).setup().get();
        account.findViewById(ViewIds.set_pwd).performClick();
        answerDialog(PASSWORD);
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(EditPasswordAct.class.getName(), next.getComponent().getClassName());

        EditPasswordAct edit = Robolectric.buildActivity(EditPasswordAct.class, next).setup().get();
        ((EditText) edit.findViewById(ViewIds.edit_password_ui_et_input_password)).setText("newpass1");
        ((EditText) edit.findViewById(ViewIds.edit_password_ui_et_confirm_password)).setText("newpass1");
        edit.findViewById(ViewIds.edit_password_ui_btn_ok).performClick();
        AppHost.settle(500);

        HttpTask sent = AppHost.httpRequests().get(0);
        JSONObject json = new JSONObject(sent.getParams().get("json"));
        assertEquals("6004", json.getString("op_type"));
        assertEquals(DigestUtils.digestString("newpass1"), json.getString("new_passwd"));
        assertEquals(DigestUtils.digestString(PASSWORD), json.getString("old_passwd"));
        sent.getResultCallback().onResult("{\"code\":0}");
        AppHost.settle(500);
        assertEquals(edit.getString(StringResources.cong_zhi_mi_ma_cheng_gone), prompt());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        MyAccountAct account = Robolectric.buildActivity(MyAccountAct.class).setup().get();
        account.findViewById(ViewIds.set_pwd).performClick();
        answerDialog("wrong99");
        assertNull(shadowOf(account).getNextStartedActivity());
        assertEquals(account.getString(StringResources.mi_ma_cuo_wu), prompt());
    }

    @Test
    public void unbindingThePhoneAsksForThePassword() {
        UnBindPhoneAct unbind = Robolectric.buildActivity(UnBindPhoneAct.class).setup().get();
        unbind.findViewById(ViewIds.alreadybind_text_unbindRl).performClick();
        answerDialog("wrong99");
        assertNull(shadowOf(unbind).getNextStartedActivity());
        assertEquals(unbind.getString(StringResources.mi_ma_cuo_wu), prompt());

        unbind.findViewById(ViewIds.alreadybind_text_unbindRl).performClick();
        answerDialog(PASSWORD);
        assertEquals(BindPhoneAct.class.getName(), shadowOf(unbind).getNextStartedActivity().getComponent().getClassName());
    }

    /** Jobs 33, 36: finding Weibo friends signs in through the Weibo app; with none on the phone, the screen closes. */
    @Test
    public void weiboFriendsCloseWithoutTheWeiboApp() {
        ThirdAccountFriendsAct friends = Robolectric.buildActivity(ThirdAccountFriendsAct.class).setup().get();
        assertTrue(friends.isFinishing());
    }
}
