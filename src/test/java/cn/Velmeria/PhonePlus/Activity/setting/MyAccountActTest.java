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

/** Account security: the login password guards the change of password and the phone unbinding. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActTest {

    static final String PASSWORD = "secret1";

    @Before
    public void logIn() {
        AppHost.logIn();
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

    /** Changes the password as a user does: the old one verified, then the new one sent to the server. */
    private static void changePassword(String from, String to) {
        MyAccountAct account = Robolectric.buildActivity(MyAccountAct.class).setup().get();
        AppHost.click(account.findViewById(ViewIds.set_pwd));
        answerDialog(from);
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(EditPasswordAct.class.getName(), next.getComponent().getClassName());

        EditPasswordAct edit = Robolectric.buildActivity(EditPasswordAct.class, next).setup().get();
        ((EditText) edit.findViewById(ViewIds.edit_password_ui_et_input_password)).setText(to);
        ((EditText) edit.findViewById(ViewIds.edit_password_ui_et_confirm_password)).setText(to);
        AppHost.click(edit.findViewById(ViewIds.edit_password_ui_btn_ok));
        // The server's answer comes on the HTTP worker's thread.
        assertTrue(AppHost.await(() -> edit.getString(StringResources.cong_zhi_mi_ma_cheng_gone).equals(prompt()), 10000));
    }

    @Test
    public void changePasswordAfterTheOldOneIsVerified() {
        changePassword(PASSWORD, "newpass1");
        // The new one is the one the login then checks; changed back for the other tests.
        changePassword("newpass1", PASSWORD);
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
